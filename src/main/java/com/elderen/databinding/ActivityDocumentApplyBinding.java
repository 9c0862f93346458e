/*
 * Holds typed references to the views of one layout and keeps three nested bindings, appTitle,
 * newCardInfo and bankCardInfo, in step with it. The constructor resolves nineteen slots through
 * mapBindings, clears the tags of the root and of the container holding the last two, and marks
 * itself dirty. Invalidation, pending checks and execution first handle this binding's flag under
 * a lock and then forward to the three nested bindings in that order. No variables or observed
 * fields are handled.
 */
package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.common.view.AmountView;

public class ActivityDocumentApplyBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AmountView amountView;
    public final Button btnNext;
    private final LinearLayout rootLayout;
    public final NewClientCardInfoBinding newCardInfo;
    public final BankCardInfoBinding bankCardInfo;
    public final ImageView ivTest;
    public final LinearLayout linPhotoUpload;
    private long mDirtyFlags = -1L;
    private final LinearLayout bankCardContainer;
    public final RecyclerView recyclerVoucherPhoto;
    public final ScrollView scrollView;
    public final Spinner spSpinner;
    public final TextView textProductName;
    public final TextView tvHeader;
    public final AppActivityTitleBinding appTitle;
    public final TextView tvCardChange;
    public final TextView tvIdCardInfoGet;
    public final EditText etCertificateNumber;
    public final EditText etCertificateType;
    public final EditText etClientName;

    static {
        // Slot 0 holds the title include at 2; slot 1 holds the newCardInfo and bankCardInfo
        // includes at 3 and 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{2}, new int[]{R.layout.app_activity_title});
        sIncludes.setIncludes(1, new String[]{"layout_new_client_card_info", "item_bank_card_info"}, new int[]{3, 4}, new int[]{R.layout.layout_new_client_card_info, R.layout.item_bank_card_info});
        sViewsWithIds = new SparseIntArray();
        // Id-matched views fill slots 5 through 18 in the order listed.
        sViewsWithIds.put(R.id.scroll_view, 5);
        // textView2 becomes tvHeader, and txt_client_name, txt_certificate_type and
        // txt_certificate_number (slots 8, 10 and 11) become the EditText fields etClientName,
        // etCertificateType and etCertificateNumber.
        sViewsWithIds.put(R.id.textView2, 6);
        sViewsWithIds.put(R.id.tv_id_card_info_get, 7);
        sViewsWithIds.put(R.id.txt_client_name, 8);
        sViewsWithIds.put(R.id.sp_spinner, 9);
        sViewsWithIds.put(R.id.txt_certificate_type, 10);
        sViewsWithIds.put(R.id.txt_certificate_number, 11);
        sViewsWithIds.put(R.id.tv_card_change, 12);
        sViewsWithIds.put(R.id.text_product_name, 13);
        sViewsWithIds.put(R.id.amount_view, 14);
        sViewsWithIds.put(R.id.recyclerView_voucher_photo, 15);
        sViewsWithIds.put(R.id.lin_photo_upload, 16);
        sViewsWithIds.put(R.id.iv_test, 17);
        sViewsWithIds.put(R.id.btn_next, 18);
    }

    public ActivityDocumentApplyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three local fields, matching the three nested bindings.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // AmountView comes from the project's own view package; the cast fails if slot 14 holds
        // another type.
        amountView = (AmountView) bindings[14];
        btnNext = (Button) bindings[18];
        newCardInfo = (NewClientCardInfoBinding) bindings[3];
        bankCardInfo = (BankCardInfoBinding) bindings[4];
        ivTest = (ImageView) bindings[17];
        linPhotoUpload = (LinearLayout) bindings[16];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        bankCardContainer = (LinearLayout) bindings[1];
        // Its tag is cleared like the root's; this container stays private, while the two nested
        // bindings it holds are public fields.
        bankCardContainer.setTag(null);
        recyclerVoucherPhoto = (RecyclerView) bindings[15];
        scrollView = (ScrollView) bindings[5];
        spSpinner = (Spinner) bindings[9];
        textProductName = (TextView) bindings[13];
        tvHeader = (TextView) bindings[6];
        appTitle = (AppActivityTitleBinding) bindings[2];
        tvCardChange = (TextView) bindings[12];
        tvIdCardInfoGet = (TextView) bindings[7];
        etCertificateNumber = (EditText) bindings[11];
        etCertificateType = (EditText) bindings[10];
        etClientName = (EditText) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero marks pending; only zero versus non-zero is tested.
            mDirtyFlags = 0x8L;
        }
        appTitle.invalidateAll();
        newCardInfo.invalidateAll();
        // All three nested bindings are marked dirty before the rebind request, so the next
        // executeBindings finds work in each.
        bankCardInfo.invalidateAll();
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
        if (newCardInfo.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and the first two nested bindings report nothing pending.
        if (bankCardInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared in the same lock as the read, so an invalidation during the flush below
            // survives to the next run.
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        newCardInfo.executePendingBindings();
        bankCardInfo.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityDocumentApplyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this layout exactly; anything else, null included, throws with the
        // actual tag in the message.
        if (!"layout/activity_document_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDocumentApplyBinding(bindingComponent, view);
    }
}
