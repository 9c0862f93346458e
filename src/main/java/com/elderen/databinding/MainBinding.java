/*
 * Binds the main screen, which has a root linear layout at slot 0, a view pager found by id at
 * slot 1 and a tab bar at slot 2. No includes, variables or observables are bound. The binding
 * exposes the two views as fields and keeps one dirty flag, which invalidateAll() sets and
 * executeBindings() clears.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.common.view.NoScrollViewPager;
import com.jpeng.jptabbar.JPTabBar;

public class MainBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp, 1);
        // The pager takes slot 1 and the tab bar slot 2, and the constructor's casts read them at
        // those indices.
        sViewsWithIds.put(R.id.homeTabbar, 2);
    }

    public final JPTabBar homeTabbar;
    public final NoScrollViewPager viewPager;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.homeTabbar = (JPTabBar) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's mapping tag is cleared. The pager and tab bar were found by id.
        this.rootLayout.setTag(null);
        this.viewPager = (NoScrollViewPager) bindings[1];
        // Records this binding on the root view so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only invalidateAll() sets flags in this class.
            mDirtyFlags = 1;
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
        // Clearing the flags is the whole pass, and afterwards hasPendingBindings() returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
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

    public static MainBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The root must carry this layout's tag, or a RuntimeException showing the actual tag is
        // thrown.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBinding(component, view);
    }
}
