/*
 * Provides typed fields for the product order screen: an amount picker, a customer name field, a
 * submit button, a product name text and a nested title binding. mapBindings fills six slots, and
 * include entry 0, the root, places the title layout's binding in slot 1. No values or listeners
 * are bound. The dirty flags therefore only decide whether pending work is reported, and each
 * binding pass just flushes the nested title binding.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;

public class ProductOrderBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 slots, indices 0 to 5, which matches the highest id slot, 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Entry 0 is the root LinearLayout, and its included title goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {1},
            new int[] {com.elderen.R.layout.app_activity_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_product_name, 2);
        sViewsWithIds.put(R.id.txt_customer_name, 3);
        sViewsWithIds.put(R.id.amount_view, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }
    // views
    @NonNull
    public final com.elderen.common.view.AmountView amountView;
    @NonNull
    public final android.widget.EditText customerNameEdit;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final com.elderen.databinding.AppActivityTitleBinding activityTitle;
    @NonNull
    public final android.widget.TextView productName;

    public ProductOrderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the count of observed local fields, though onFieldChange never reacts to
        // one.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.amountView = (com.elderen.common.view.AmountView) bindings[4];
        this.customerNameEdit = (android.widget.EditText) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (android.widget.Button) bindings[5];
        // Holds the included title's binding object, which the methods below keep in step with
        // this one.
        this.activityTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[1];
        this.productName = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a nonzero flag and invalidates the nested title as well, so the next pass rebinds both.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        activityTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested title's pending work counts as pending for this screen too.
        if (activityTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock, so hasPendingBindings turns false once this pass runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        activityTitle.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ProductOrderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException naming the actual
        // tag is thrown.
        if (!"layout/activity_product_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductOrderBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
