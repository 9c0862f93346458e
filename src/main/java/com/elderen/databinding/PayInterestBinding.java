/*
 * Gives the pay-interest layout typed access to its month pager, year label, back and next labels,
 * table list and title include. The constructor maps eight slots and invalidates once. With no
 * variables, a pass only clears the dirty flag and runs the title include's pending work, and
 * pending checks include that binding.
 */
package com.elderen.databinding;

public class PayInterestBinding extends android.databinding.ViewDataBinding  {

    /**
     * Eight slots: root 0, an inner container 1, title include 2 and id-mapped views 3 to 7.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Parent index 0: the title include sits directly under the root, not inside the container
        // at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {2},
            new int[] { com.elderen.R.layout.app_activity_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.text_calender_back, 3);
        sViewsWithIds.put(com.elderen.R.id.year, 4);
        sViewsWithIds.put(com.elderen.R.id.text_calender_next, 5);
        sViewsWithIds.put(com.elderen.R.id.calendar_view, 6);
        sViewsWithIds.put(com.elderen.R.id.recyclerView_table, 7);
    }
    // views
    public final com.ldf.calendar.view.MonthPager calendarView;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    public final android.support.v7.widget.RecyclerView recyclerViewTable;
    public final android.widget.TextView textCalenderBack;
    public final android.widget.TextView textCalenderNext;
    public final android.widget.TextView year;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public PayInterestBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observed-field entry; onFieldChange answers false for it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.calendarView = (com.ldf.calendar.view.MonthPager) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slot 1 is not in the id table, so mapBindings found it by tag; that tag is cleared here
        // like the root's.
        this.mboundView1.setTag(null);
        this.recyclerViewTable = (android.support.v7.widget.RecyclerView) bindings[7];
        this.textCalenderBack = (android.widget.TextView) bindings[3];
        this.textCalenderNext = (android.widget.TextView) bindings[5];
        this.year = (android.widget.TextView) bindings[4];
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[2];
        setRootTag(root);
        // Comes after appTitle is assigned, since it invalidates the include as well.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only nonzero matters, because executeBindings() ignores individual bits.
                mDirtyFlags = 0x2L;
        }
        // Propagating lets the title rebind in the same pass.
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
            // Read and cleared together under the lock, so a flag set mid-pass survives to the
            // next one.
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

    public static PayInterestBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_pay_interest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new PayInterestBinding(bindingComponent, view);
    }
}
