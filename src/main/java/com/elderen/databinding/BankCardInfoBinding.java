/*
 * Binds the bank card item layout. The constructor walks the inflated tree once, stores its seven
 * views in public fields and schedules a first rebind. There are no variables or observed fields,
 * so setVariable rejects every id and executeBindings only clears the pending bit 0x1 without
 * touching any view. bind is the checked entry point and throws unless the root carries the
 * expected layout tag.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderen.R;

public class BankCardInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings returns. Slot 0 is the root, so
        // these run from 1 to 6, and the constructor casts each slot back to its view type.
        sViewsWithIds.put(R.id.view_placeholder, 1);
        sViewsWithIds.put(R.id.iv_bank_logo, 2);
        sViewsWithIds.put(R.id.tv_bank_name, 3);
        sViewsWithIds.put(R.id.tv_card_status, 4);
        sViewsWithIds.put(R.id.tv_bank_sub, 5);
        sViewsWithIds.put(R.id.tv_card_number, 6);
    }

    public final ImageView ivBankLogo;
    public final RelativeLayout layoutRoot;
    public final TextView tvBankName;
    public final TextView tvBankSub;
    public final TextView tvCardNumber;
    public final TextView tvCardStatus;
    public final View viewPlaceholder;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x1
     * before any binding runs.
     */
    private long dirtyFlags = -1L;

    public BankCardInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 is one past the highest slot used (6), so every index the casts below read
        // exists in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivBankLogo = (ImageView) bindings[2];
        this.layoutRoot = (RelativeLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings; setRootTag below then attaches this
        // binding to the root view.
        this.layoutRoot.setTag(null);
        this.tvBankName = (TextView) bindings[3];
        this.tvBankSub = (TextView) bindings[5];
        this.tvCardNumber = (TextView) bindings[6];
        this.tvCardStatus = (TextView) bindings[4];
        this.viewPlaceholder = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flag, and again
            // after each invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock so a concurrent invalidateAll is not
            // lost. Because no view is written afterwards, running this only makes
            // hasPendingBindings return false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id, of any value, is handled by this
        // layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static BankCardInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails here, because equals with a null argument returns false, and the
        // message then ends in "null".
        if (!"layout/item_bank_card_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BankCardInfoBinding(bindingComponent, view);
    }
}
