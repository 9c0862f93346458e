/*
 * Binds the client details layout. It exposes six views, among them a StarRatingBar and a label
 * RecyclerView, and keeps the LinearLayout root private. Nothing is bound from data: setVariable
 * and onFieldChange always return false, and executeBindings only resets the single dirty bit 0x1
 * that invalidateAll sets. bind checks the root's layout tag before building the binding.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.common.view.StarRatingBar;

public class ClientDetailsDataBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Every view here is found by id, in slots 1 to 6; slot 0 is the root, reached through its
        // layout tag.
        sViewsWithIds.put(R.id.tv_client_name, 1);
        sViewsWithIds.put(R.id.bar_star, 2);
        sViewsWithIds.put(R.id.recyclerView_label_lib, 3);
        sViewsWithIds.put(R.id.tv_real_name, 4);
        sViewsWithIds.put(R.id.tv_risk_done, 5);
        sViewsWithIds.put(R.id.tv_eligible, 6);
    }

    public final StarRatingBar barStar;
    public final RecyclerView recyclerViewLabelLib;
    public final TextView tvClientName;
    public final TextView tvEligible;
    public final TextView tvRealName;
    public final TextView tvRiskDone;
    /**
     * Kept private and used only so the constructor can clear its tag.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ClientDetailsDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids above. The array must be at least this long for
        // bindings[6] to exist.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.barStar = (StarRatingBar) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find the root; setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.recyclerViewLabelLib = (RecyclerView) bindings[3];
        this.tvClientName = (TextView) bindings[1];
        this.tvEligible = (TextView) bindings[6];
        this.tvRealName = (TextView) bindings[4];
        this.tvRiskDone = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only dirty bit the class uses, so hasPendingBindings is true exactly
            // while it is set.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the flags out under the lock makes a later invalidateAll set a fresh bit
            // rather than being erased by this reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists for this layout, so callers always get false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ClientDetailsDataBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag must match exactly. A root without a tag, or inflated from another
        // layout, makes bind throw instead of miscasting views.
        if (!"layout/layout_client_detauls_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClientDetailsDataBinding(bindingComponent, view);
    }
}
