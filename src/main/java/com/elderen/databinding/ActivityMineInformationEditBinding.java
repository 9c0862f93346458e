/*
 * Gives the contact-edit screen typed access to its views. bind() checks the root's layout tag,
 * and the constructor resolves each slot through mapBindings and then calls invalidateAll() to
 * schedule a first pass. The dirty flag and the included title binding move together:
 * invalidating, checking or executing this binding does the same to appTitle.
 */
package com.elderen.databinding;

/**
 * Binds the contact-edit screen: the title include in slot 1 and the phone and email rows with
 * their fields in slots 2–6. It has no variables, so executeBindings() only clears flags and touches the
 * include.
 */
public class ActivityMineInformationEditBinding extends android.databinding.ViewDataBinding  {

    /**
     * Seven slots, indexes 0 to 6, matching the count passed to mapBindings below.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {1},
            new int[] { com.elderen.R.layout.app_activity_title});
        // These views are found by id rather than by binding tag; slots 2 to 6 all come from here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.lin_phone, 2);
        sViewsWithIds.put(com.elderen.R.id.txt_phone, 3);
        sViewsWithIds.put(com.elderen.R.id.lin_email, 4);
        sViewsWithIds.put(com.elderen.R.id.tv_email, 5);
        sViewsWithIds.put(com.elderen.R.id.txt_email, 6);
    }
    // views
    public final android.widget.LinearLayout emailRow;
    public final android.widget.LinearLayout phoneRow;
    private final android.widget.LinearLayout mboundView0;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public ActivityMineInformationEditBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The last argument sizes the base class's table of observed fields; onFieldChange answers
        // false for any of them.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emailRow = (android.widget.LinearLayout) bindings[4];
        this.phoneRow = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view once mapping is done.
        this.mboundView0.setTag(null);
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[1];
        this.tvEmail = (android.widget.TextView) bindings[5];
        this.emailInput = (android.widget.EditText) bindings[6];
        this.txtPhone = (android.widget.EditText) bindings[3];
        setRootTag(root);
        // Must follow every field assignment, since it calls appTitle.invalidateAll() and appTitle
        // would otherwise still be null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only a nonzero value matters here: it makes hasPendingBindings() report pending, and executeBindings() never
                // tests individual bits.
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
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the same lock as invalidateAll(), so a flag raised during the
            // pass survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the title include's pending work inside this pass.
        appTitle.executePendingBindings();
    }
    public final com.elderen.databinding.AppActivityTitleBinding appTitle;
    public final android.widget.TextView tvEmail;
    public final android.widget.EditText emailInput;
    public final android.widget.EditText txtPhone;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityMineInformationEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before any mapping happens.
        if (!"layout/activity_mine_information_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new ActivityMineInformationEditBinding(bindingComponent, view);
    }
}
