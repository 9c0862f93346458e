/*
 * Gives the poster screen typed access to its tab bar, view pager and two includes under the root:
 * a title and a default view. With no variables, a pass only clears the dirty flag and then runs
 * the title's and the default view's pending work, in that order. invalidateAll() and
 * hasPendingBindings() cover both includes too.
 */
package com.elderen.databinding;

public class PosterBinding extends android.databinding.ViewDataBinding  {

    /**
     * Five slots: root 0, title include 1, default view 2, tab bar 3, pager 4.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title", "layout_default_view"},
            new int[] {1, 2},
            new int[] { com.elderen.R.layout.app_activity_title, com.elderen.R.layout.layout_default_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.posterTabar, 3);
        sViewsWithIds.put(com.elderen.R.id.viewpager_poster, 4);
    }
    // views
    public final com.elderen.databinding.DefaultViewBinding layoutDefault;
    public final android.widget.LinearLayout rootLayout;
    public final com.elderen.common.view.JDTabBar tb;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public PosterBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Two observed-field entries; onFieldChange answers false for both.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutDefault = (com.elderen.databinding.DefaultViewBinding) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is exposed as rootLayout, and its layout tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.tb = (com.elderen.common.view.JDTabBar) bindings[3];
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[1];
        this.viewpager = (com.elderen.common.view.NoScrollViewPager) bindings[4];
        setRootTag(root);
        // Last, because it invalidates both includes, which are assigned above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        appTitle.invalidateAll();
        // Each include is invalidated, so it reports pending work and rebinds in the next pass.
        layoutDefault.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own flag first, then the title, then the default view; any pending one
        // returns true.
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a flag raised mid-pass stays set for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        layoutDefault.executePendingBindings();
    }
    public final com.elderen.databinding.AppActivityTitleBinding appTitle;
    public final com.elderen.common.view.NoScrollViewPager viewpager;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PosterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_poster_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new PosterBinding(bindingComponent, view);
    }
}
