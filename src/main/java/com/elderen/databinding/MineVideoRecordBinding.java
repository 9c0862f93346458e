/*
 * Gives the video-record screen typed access to its list, three bottom buttons and two includes:
 * the title under the root and a default view nested inside the bottom bar. Without variables, a
 * pass only clears the dirty flag and then runs the title include's and the default view's pending
 * work, in that order. invalidateAll() and hasPendingBindings() likewise cover both includes.
 */
package com.elderen.databinding;

public class MineVideoRecordBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The first argument is the parent slot: the default view is included inside the bottom
        // bar at slot 1, not directly under the root.
        sIncludes.setIncludes(1, 
            new String[] {"layout_default_view"},
            new int[] {3},
            new int[] { com.elderen.R.layout.layout_default_view});
        // The title include sits directly under the root at slot 0 and is bound into slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {2},
            new int[] { com.elderen.R.layout.app_activity_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.recycler_view, 4);
        sViewsWithIds.put(com.elderen.R.id.btn_native, 5);
        sViewsWithIds.put(com.elderen.R.id.btn_record, 6);
        sViewsWithIds.put(com.elderen.R.id.btn_delete, 7);
    }
    // views
    public final android.widget.TextView deleteButton;
    public final android.widget.TextView nativeButton;
    public final android.widget.TextView recordButton;
    public final com.elderen.databinding.DefaultViewBinding includeDefault;
    public final android.widget.LinearLayout mineVideoRecordBottom;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public MineVideoRecordBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Two observed-field entries in the base class; onFieldChange answers false for any of
        // them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.deleteButton = (android.widget.TextView) bindings[7];
        this.nativeButton = (android.widget.TextView) bindings[5];
        this.recordButton = (android.widget.TextView) bindings[6];
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[2];
        this.includeDefault = (com.elderen.databinding.DefaultViewBinding) bindings[3];
        this.mineVideoRecordBottom = (android.widget.LinearLayout) bindings[1];
        // Slot 1 is not in the id table, so mapBindings located it by tag; that tag is cleared
        // here.
        this.mineVideoRecordBottom.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        setRootTag(root);
        // Called last, because it invalidates both includes and they must already be assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        appTitle.invalidateAll();
        // Both includes are invalidated, so each reports pending work and is rebound in the next
        // pass.
        includeDefault.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        // Either include with pending work makes this binding report pending.
        if (includeDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a flag raised during the pass stays set for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        includeDefault.executePendingBindings();
    }
    public final com.elderen.databinding.AppActivityTitleBinding appTitle;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MineVideoRecordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_mine_video_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new MineVideoRecordBinding(bindingComponent, view);
    }
}
