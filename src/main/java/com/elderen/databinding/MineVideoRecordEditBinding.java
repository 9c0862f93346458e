/*
 * Gives the video-edit screen typed access to its list, delete button and title include. The
 * constructor maps four slots and invalidates once. A pass then only clears the dirty flag and
 * runs the title include's pending work, and pending checks also consult that include.
 */
package com.elderen.databinding;

public class MineVideoRecordEditBinding extends android.databinding.ViewDataBinding  {

    /**
     * Four slots: root 0, title include 1, list 2, delete button 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {1},
            new int[] { com.elderen.R.layout.app_activity_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 are found by view id; only the root has its tag cleared.
        sViewsWithIds.put(com.elderen.R.id.recycler_view, 2);
        sViewsWithIds.put(com.elderen.R.id.btn_delete, 3);
    }
    // views
    public final android.widget.TextView btnDelete;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public MineVideoRecordEditBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observed-field entry in the base class; onFieldChange answers false for it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDelete = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[1];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        // Comes after appTitle is assigned, since it invalidates the include too.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only nonzero matters, since executeBindings() does not inspect individual bits.
                mDirtyFlags = 0x2L;
        }
        // Propagating to the include lets the title rebind in the same pass.
        appTitle.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title include alone counts.
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a flag set mid-pass is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
    }
    public final com.elderen.databinding.AppActivityTitleBinding appTitle;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, since no variables exist.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MineVideoRecordEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_mine_video_record_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new MineVideoRecordEditBinding(bindingComponent, view);
    }
}
