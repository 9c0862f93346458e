/*
 * Holds typed references to seven views of one inflated layout, with no included layouts and no
 * variables. The constructor resolves them by id into a seven-slot array and marks the binding
 * dirty. Later calls only set or clear that flag, because executeBindings has no views to update.
 */
package com.elderen.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.common.view.ClearEditText;

public class ActivityClientMaintainBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ClearEditText filterEdit;
    public final ImageView imgSearch;
    public final LinearLayout rootLayout;
    public final ImageView navBackButton;
    public final TabLayout tabLayout;
    public final TextView tvRight;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1L;

    static {
        // There are no includes, so every slot other than the root comes from the id table below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 through 6; slot 0 is the root view itself.
        sViewsWithIds.put(R.id.navigation_backButton, 1);
        sViewsWithIds.put(R.id.filter_edit, 2);
        sViewsWithIds.put(R.id.img_search, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
        sViewsWithIds.put(R.id.tablayout, 5);
        sViewsWithIds.put(R.id.vp, 6);
    }

    public ActivityClientMaintainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local fields: no nested bindings or observed objects are tracked.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        filterEdit = (ClearEditText) bindings[2];
        imgSearch = (ImageView) bindings[3];
        rootLayout = (LinearLayout) bindings[0];
        // Unlike the other classes here, this root field is public; its tag is cleared after
        // mapping.
        rootLayout.setTag(null);
        navBackButton = (ImageView) bindings[1];
        tabLayout = (TabLayout) bindings[5];
        tvRight = (TextView) bindings[4];
        viewPager = (ViewPager) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero marks pending; with no nested bindings, hasPendingBindings depends on this
            // flag alone.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Nothing else runs after the flag is cleared, so a rebind changes no view.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityClientMaintainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws, so the view passed in must be the root inflated from
        // this layout.
        if (!"layout/activity_client_maintain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClientMaintainBinding(bindingComponent, view);
    }
}
