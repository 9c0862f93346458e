/*
 * Holds typed references to the views of one layout and keeps one nested title binding in step
 * with it. The constructor resolves nineteen slots through mapBindings, clears the root's tag and
 * marks the binding dirty. Invalidation, pending checks and execution touch this binding's flag
 * under a lock and then forward to appTitle. No variables are accepted and no field changes are
 * observed, so only the title binding has work to do on a rebind.
 */
package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.common.view.StarRatingBar;

public class ActivityClientMaintainEditBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final StarRatingBar ratingBar;
    public final ImageView ivBankNext;
    public final LinearLayout linBank;
    public final LinearLayout linLabels;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public final RadioButton rbSexBoy;
    public final RadioButton rbSexGirl;
    public final RecyclerView recyclerLabelLib;
    public final RecyclerView recyclerVoucherPhoto;
    public final RadioGroup rgSex;
    public final TextView tvTitle;
    public final AppActivityTitleBinding appTitle;
    public final TextView tvBankNumber;
    public final TextView tvClientNumber;
    public final TextView tvIdCardInfoGet;
    public final TextView tvRiskTestStatus;
    public final EditText etCertificateNumber;
    public final EditText etClientName;
    public final EditText etRiskType;

    static {
        // Nineteen slots: the root in 0, the title include in 1 under the root, and the seventeen
        // id-matched views in 2 through 18.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
        sViewsWithIds = new SparseIntArray();
        // Field names differ from these ids in several places; for example, textView2 in slot 2
        // becomes tvTitle and bar_star in slot 16 becomes ratingBar.
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.tv_id_card_info_get, 3);
        // txt_client_name, txt_certificate_number and txt_risk_type (slots 4, 5 and 14) are read
        // as the EditText fields etClientName, etCertificateNumber and etRiskType.
        sViewsWithIds.put(R.id.txt_client_name, 4);
        sViewsWithIds.put(R.id.txt_certificate_number, 5);
        sViewsWithIds.put(R.id.rg_sex, 6);
        sViewsWithIds.put(R.id.rb_sex_boy, 7);
        sViewsWithIds.put(R.id.rb_sex_girl, 8);
        sViewsWithIds.put(R.id.tv_client_number, 9);
        sViewsWithIds.put(R.id.lin_bank, 10);
        sViewsWithIds.put(R.id.tv_bank_number, 11);
        sViewsWithIds.put(R.id.iv_bank_next, 12);
        sViewsWithIds.put(R.id.recyclerView_voucher_photo, 13);
        sViewsWithIds.put(R.id.txt_risk_type, 14);
        sViewsWithIds.put(R.id.tv_risk_test_status, 15);
        sViewsWithIds.put(R.id.bar_star, 16);
        sViewsWithIds.put(R.id.lin_labels, 17);
        sViewsWithIds.put(R.id.recyclerView_label_lib, 18);
    }

    public ActivityClientMaintainEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local field, matching the single title binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Fields are filled in an order that does not follow slot order; each cast reads the slot
        // its id was mapped to above.
        ratingBar = (StarRatingBar) bindings[16];
        ivBankNext = (ImageView) bindings[12];
        linBank = (LinearLayout) bindings[10];
        linLabels = (LinearLayout) bindings[17];
        rootLayout = (LinearLayout) bindings[0];
        // The root stays private; only its tag is reset here.
        rootLayout.setTag(null);
        rbSexBoy = (RadioButton) bindings[7];
        rbSexGirl = (RadioButton) bindings[8];
        recyclerLabelLib = (RecyclerView) bindings[18];
        recyclerVoucherPhoto = (RecyclerView) bindings[13];
        rgSex = (RadioGroup) bindings[6];
        tvTitle = (TextView) bindings[2];
        appTitle = (AppActivityTitleBinding) bindings[1];
        tvBankNumber = (TextView) bindings[11];
        tvClientNumber = (TextView) bindings[9];
        tvIdCardInfoGet = (TextView) bindings[3];
        tvRiskTestStatus = (TextView) bindings[15];
        etCertificateNumber = (EditText) bindings[5];
        etClientName = (EditText) bindings[4];
        etRiskType = (EditText) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks pending; only zero versus non-zero is tested.
            mDirtyFlags = 0x2L;
        }
        appTitle.invalidateAll();
        // The title binding is marked dirty too, so the next executeBindings, which flushes it,
        // finds work there.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock before the title is flushed, so an invalidation during the
            // flush is kept for the next run.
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

    public static ActivityClientMaintainEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; any other throws with its actual tag in the
        // message.
        if (!"layout/activity_client_maintain_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClientMaintainEditBinding(bindingComponent, view);
    }
}
