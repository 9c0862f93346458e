/*
 * Binds the home-page mien screen. Its root linear layout at slot 0 directly holds a title include
 * without a bottom edge at slot 1, a default-view include at slot 2, and a recycler view found by
 * id at slot 3. No variables or observables are bound. The class keeps a dirty flag and passes
 * invalidation, pending checks and execution on to the two includes, so the whole tree flushes
 * together.
 */
package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class HomePageMienBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 means both includes are direct children of the root. Their slots, 1 and 2, must
        // match the casts in the constructor.
        sIncludes.setIncludes(0, new String[]{"app_activity_title_none_bottom", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title_none_bottom, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_mien, 3);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final AppActivityTitleNoneBottomBinding appActivityTitleNoneBottom;
    public final RecyclerView recyclerViewMien;
    public final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public HomePageMienBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // The count 4 equals the capacity of sIncludes and leaves room for the highest slot used,
        // 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[2];
        this.recyclerViewMien = (RecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's mapping tag is cleared. The recycler view was found by id, and the
        // includes are bindings rather than views.
        this.rootLayout.setTag(null);
        this.appActivityTitleNoneBottom = (AppActivityTitleNoneBottomBinding) bindings[1];
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A non-zero value keeps hasPendingBindings() true until executeBindings() clears it. The included bindings are reset
            // right after.
            mDirtyFlags = 4;
        }
        appActivityTitleNoneBottom.invalidateAll();
        layoutDefaultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Short-circuits on the first pending source: own flag, then title, then default view.
        if (appActivityTitleNoneBottom.hasPendingBindings()) {
            return true;
        }
        if (layoutDefaultView.hasPendingBindings()) {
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
        // Flushing the includes here means one pass on this binding also updates both included
        // layouts.
        appActivityTitleNoneBottom.executePendingBindings();
        layoutDefaultView.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static HomePageMienBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A root without this layout's tag is refused before any slot is cast.
        if (!"layout/activity_home_page_mien_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomePageMienBinding(component, view);
    }
}
