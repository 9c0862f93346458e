/*
 * Maps the views of the order result screen (a message text, two round buttons and a nested title)
 * into typed fields. The include table puts the title layout's binding in slot 1, under the root
 * at slot 0. With no variables or listeners, the binding cycle only tracks a dirty flag and
 * forwards invalidation, pending checks and execution to the nested title.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;

public class ProductOrderResultBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots, indices 0 to 4, the same count the constructor passes to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // Entry 0 is the root, and its title include is placed in slot 2's neighbour, slot 1,
        // which the constructor casts to AppActivityTitleBinding.
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {1},
            new int[] {com.elderen.R.layout.app_activity_title});
        // Ids fill slots 2 to 4. For example, R.id.btn_goback lands in slot 4, which becomes
        // goBackButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_msg, 2);
        sViewsWithIds.put(R.id.btn_check_order, 3);
        sViewsWithIds.put(R.id.btn_goback, 4);
    }
    // views
    @NonNull
    public final com.flyco.roundview.RoundTextView checkOrderButton;
    @NonNull
    public final com.flyco.roundview.RoundTextView goBackButton;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.elderen.databinding.AppActivityTitleBinding activityTitle;

    public ProductOrderResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the count of observed local fields, though onFieldChange never reacts to
        // one.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkOrderButton = (com.flyco.roundview.RoundTextView) bindings[3];
        this.goBackButton = (com.flyco.roundview.RoundTextView) bindings[4];
        this.messageText = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.activityTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a nonzero flag and invalidates the nested title, so hasPendingBindings reports true
     * until a pass runs.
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
        // Checked after this binding's own flags, so a stale title alone still reports pending
        // work.
        if (activityTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, which pairs with the reads in hasPendingBindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        activityTitle.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ProductOrderResultBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag throws RuntimeException.
        if (!"layout/activity_product_order_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductOrderResultBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
