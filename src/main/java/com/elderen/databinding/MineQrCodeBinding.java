/*
 * Gives the QR-code screen typed access to its image view and title include. There are no
 * variables, so binding passes only clear the dirty flag and forward to the include. bind() checks
 * the root tag, and the constructor maps three slots and invalidates once to schedule the first
 * pass.
 */
package com.elderen.databinding;

public class MineQrCodeBinding extends android.databinding.ViewDataBinding  {

    /**
     * Three slots: the root at 0, the title include at 1 and the QR image at 2.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {1},
            new int[] { com.elderen.R.layout.app_activity_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.iv_qr_code, 2);
    }
    // views
    public final android.widget.ImageView ivQrCode;
    private final android.widget.LinearLayout mboundView0;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public MineQrCodeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivQrCode = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view after mapping.
        this.mboundView0.setTag(null);
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[1];
        setRootTag(root);
        // Runs after appTitle is assigned, since it invalidates the include as well.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work pending for hasPendingBindings(). executeBindings() ignores which bit is set.
                mDirtyFlags = 0x8L;
        }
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
        // Work pending only in the title include still counts as pending here.
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a flag raised mid-pass is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
    }
    public final com.elderen.databinding.AppActivityTitleBinding appTitle;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MineQrCodeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_mine_qr_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new MineQrCodeBinding(bindingComponent, view);
    }
}
