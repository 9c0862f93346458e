/*
 * Holds typed references to the views of one layout and keeps one nested title binding in step
 * with it. Views go into a ten-slot array once, in the constructor. Afterwards each invalidation,
 * pending check or execution handles this binding's flag under a lock and then forwards to
 * appTitle. No variables or observed fields are used.
 */
package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.elderen.R;
import com.elderen.common.view.AutoLinefeedLayout;

public class ActivityContractDetailsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AutoLinefeedLayout allAuto;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public final RecyclerView recyclerViewLog;
    public final RoundTextView rtvUpdate;
    public final AppActivityTitleBinding appTitle;
    public final TextView tvContraProductName;
    public final TextView tvContractCode;
    public final TextView tvOperateType;
    public final TextView tvStatusName;
    public final TextView tvUserDate;

    static {
        // Ten slots: the root in 0, the title include in 1, and eight id-matched views in 2
        // through 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_contra_product_name, 2);
        sViewsWithIds.put(R.id.tv_contract_code, 3);
        sViewsWithIds.put(R.id.tv_operate_type, 4);
        sViewsWithIds.put(R.id.tv_user_date, 5);
        sViewsWithIds.put(R.id.tv_status_name, 6);
        // The id rtv_udapte in slot 7 is read into the field rtvUpdate.
        sViewsWithIds.put(R.id.rtv_udapte, 7);
        // An AutoLinefeedLayout from the project's own view package sits in slot 8 as allAuto.
        sViewsWithIds.put(R.id.all_auto, 8);
        sViewsWithIds.put(R.id.recycler_view_log, 9);
    }

    public ActivityContractDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local field, the title binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        allAuto = (AutoLinefeedLayout) bindings[8];
        rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared after mapping; the root field itself stays private.
        rootLayout.setTag(null);
        recyclerViewLog = (RecyclerView) bindings[9];
        rtvUpdate = (RoundTextView) bindings[7];
        appTitle = (AppActivityTitleBinding) bindings[1];
        tvContraProductName = (TextView) bindings[2];
        tvContractCode = (TextView) bindings[3];
        tvOperateType = (TextView) bindings[4];
        // Slot 5 holds the user date and slot 6 the status, so these two casts read the slots out
        // of field order.
        tvStatusName = (TextView) bindings[6];
        tvUserDate = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any earlier value; only zero versus non-zero is
            // tested later.
            mDirtyFlags = 0x2L;
        }
        appTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flag is zero; the title then decides the result.
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared in the same lock as the read, so a concurrent invalidation is kept for the
            // next run.
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityContractDetailsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws, including one with a null tag, whose message
        // ends in "view:null".
        if (!"layout/activity_contract_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContractDetailsBinding(bindingComponent, view);
    }
}
