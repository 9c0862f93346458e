/*
 * Connects an inflated add-card layout to typed fields and forwards each binding pass to its two
 * included child bindings. The constructor has mapBindings sort the view tree into a four-slot
 * array using sIncludes and sViewsWithIds, casts each slot into a field, then calls invalidateAll
 * so the first frame runs executeBindings. No variables are bound here, so a pass only clears the
 * single dirty bit and lets the children run theirs. hasPendingBindings reports work pending in
 * this binding or in either child.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elderen.R;

/**
 * Binds the add-bank-card screen: the title bar (appTitle) and the card inputs (newCardInfo)
 * are included under the root, and the next button is found by id.
 */
public class ActivityBankCardAddBinding extends ViewDataBinding {

    /**
     * Four slots: 0 is the root, 1 and 2 the includes, 3 the button; this size must equal the
     * count passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 means both layouts are included directly under the root; their bindings land in
        // slots 1 and 2, in the same order as the layout ids.
        sIncludes.setIncludes(0, new String[]{"app_activity_title", "layout_new_client_card_info"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_new_client_card_info});
        sViewsWithIds = new SparseIntArray();
        // The button takes slot 3, which must match the cast of bindings[3] in the constructor.
        sViewsWithIds.put(R.id.btn_next, 3);
    }

    public final AppActivityTitleBinding appTitle;
    public final NewClientCardInfoBinding newCardInfo;
    public final Button btnNext;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityBankCardAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag held the layout marker that bind checks; it is cleared once mapping
        // has used it, and setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        this.appTitle = (AppActivityTitleBinding) bindings[1];
        this.newCardInfo = (NewClientCardInfoBinding) bindings[2];
        this.btnNext = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing is bound here; 1 only forces the next pass.
            mDirtyFlags = 1;
        }
        appTitle.invalidateAll();
        newCardInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock, then the children are asked, stopping at the
        // first that has work.
        return appTitle.hasPendingBindings() || newCardInfo.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        newCardInfo.executePendingBindings();
    }

    public static ActivityBankCardAddBinding bind(View view, DataBindingComponent component) {
        // Only a root inflated from this layout carries this tag; any other view, or a root whose
        // tag a constructor already cleared, is rejected.
        if (!"layout/activity_bank_card_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBankCardAddBinding(component, view);
    }
}
