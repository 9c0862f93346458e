/*
 * Gives the old-password screen typed access to its password field and title include. bind()
 * checks the root tag, and the constructor maps three slots and invalidates once. With no
 * variables, a pass only clears the dirty flag and runs the title include's pending work.
 */
package com.elderen.databinding;

public class OldPasswordBinding extends android.databinding.ViewDataBinding  {

    /**
     * Three slots: root 0, title include 1, password field 2.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {1},
            new int[] { com.elderen.R.layout.app_activity_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.old_password, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText oldPassword;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public OldPasswordBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observed-field entry in the base class; onFieldChange answers false for it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.mboundView0.setTag(null);
        this.oldPassword = (android.widget.EditText) bindings[2];
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[1];
        setRootTag(root);
        // Runs after appTitle is assigned, since it also invalidates the include.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work pending, and executeBindings() ignores the individual bits.
                mDirtyFlags = 0x2L;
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
        // Pending work left in the title include alone still reports true.
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a flag raised during the pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
    }
    public final com.elderen.databinding.AppActivityTitleBinding appTitle;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected; there are no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static OldPasswordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_old_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new OldPasswordBinding(bindingComponent, view);
    }
}
