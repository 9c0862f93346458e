/*
 * Holds typed references to the views of one inflated layout and keeps two nested bindings,
 * appTitle and clientDetailsData, in step with it. Views are resolved once into a five-slot array
 * in the constructor. After that, invalidation, pending checks and execution act on this binding's
 * flag and then pass through to the nested bindings, title first. With no variables or observed
 * fields, a rebind only flushes those two.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

public class ActivityClientDetailsUnsettledBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ClientDetailsDataBinding clientDetailsData;
    private long mDirtyFlags = -1L;
    private final LinearLayout headerContainer;
    public final AppActivityTitleBinding appTitle;
    private final LinearLayout contentContainer;
    public final TextView tvNotAvailable;

    static {
        // Slot 0 holds the title include at slot 2, and slot 1 holds the data include at slot 3,
        // which leaves slot 4 for the one id-matched view.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{2}, new int[]{R.layout.app_activity_title});
        sIncludes.setIncludes(1, new String[]{"layout_client_detauls_data"}, new int[]{3}, new int[]{R.layout.layout_client_detauls_data});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_not_available, 4);
    }

    public ActivityClientDetailsUnsettledBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 2 matches the two included bindings this class keeps.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        clientDetailsData = (ClientDetailsDataBinding) bindings[3];
        headerContainer = (LinearLayout) bindings[0];
        headerContainer.setTag(null);
        contentContainer = (LinearLayout) bindings[1];
        contentContainer.setTag(null);
        appTitle = (AppActivityTitleBinding) bindings[2];
        // The cast fails with ClassCastException if the view with that id is not a TextView.
        tvNotAvailable = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero marks pending until the next executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        appTitle.invalidateAll();
        clientDetailsData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flag is checked first, then each nested binding; the first
            // pending one ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        if (clientDetailsData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock so that an invalidation racing with this run sets the flag
            // again afterwards.
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        clientDetailsData.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityClientDetailsUnsettledBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is compared by calling equals on the constant string, so a null tag returns
        // false and throws here rather than failing with NullPointerException.
        if (!"layout/activity_client_details_unsettled_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClientDetailsUnsettledBinding(bindingComponent, view);
    }
}
