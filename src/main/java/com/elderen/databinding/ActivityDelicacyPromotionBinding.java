/*
 * Holds typed references to a layout whose root is a SwipeRefreshLayout wrapping a LinearLayout,
 * and keeps two nested bindings, appTitle and defaultView, in step with it. The constructor fills
 * a six-slot array, clears the tags of both containers and marks itself dirty. Invalidation,
 * pending checks and execution act on this binding's flag first and then on appTitle and
 * defaultView, in that order.
 */
package com.elderen.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elderen.R;

public class ActivityDelicacyPromotionBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btnCustom;
    public final DefaultViewBinding defaultView;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public final RecyclerView recyclerPromotion;
    public final SwipeRefreshLayout swipeRefresh;
    public final AppActivityTitleBinding appTitle;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Both includes sit under the view in slot 1, not the root in slot 0, and fill slots 2 and
        // 3.
        sIncludes.setIncludes(1, new String[]{"app_activity_title", "layout_default_view"}, new int[]{2, 3}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        // Id-matched views take slots 4 and 5.
        sViewsWithIds.put(R.id.recyclerView_promotion, 4);
        sViewsWithIds.put(R.id.btn_custom, 5);
    }

    public ActivityDelicacyPromotionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local fields, matching the two nested bindings.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        btnCustom = (Button) bindings[5];
        defaultView = (DefaultViewBinding) bindings[3];
        rootLayout = (LinearLayout) bindings[1];
        rootLayout.setTag(null);
        recyclerPromotion = (RecyclerView) bindings[4];
        // Slot 0 is the root passed in, so the refresh layout is the same view that setRootTag
        // marks.
        swipeRefresh = (SwipeRefreshLayout) bindings[0];
        swipeRefresh.setTag(null);
        appTitle = (AppActivityTitleBinding) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero marks pending until executeBindings clears it.
            mDirtyFlags = 0x8L;
        }
        appTitle.invalidateAll();
        defaultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        // Checked only when the title has nothing pending.
        if (defaultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        // Runs after the title flush; an exception thrown while the title executes stops this call
        // from running.
        defaultView.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityDelicacyPromotionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_delicacy_promotion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDelicacyPromotionBinding(bindingComponent, view);
    }
}
