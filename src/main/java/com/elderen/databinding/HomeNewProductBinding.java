/*
 * Binds the new-product home section: a root layout and its RecyclerView. setVariable accepts id 3
 * and both setters are public, but setBean and setPresenter discard their arguments, so nothing
 * passed in ever reaches a view. invalidateAll sets bit 0x4, and executeBindings only clears the
 * flags.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.bean.BaseBean;
import com.elderen.fragment.home.HomeFragment;

public class HomeNewProductBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView sits in slot 1 and the tagged root in slot 0.
        sViewsWithIds.put(R.id.recyclerView_new_product, 1);
    }

    public final LinearLayout layoutRoot;
    public final RecyclerView recyclerViewNewProduct;
    private long dirtyFlags = -1L;

    public HomeNewProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, matching the two views cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.recyclerViewNewProduct = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After this call hasPendingBindings stays true until executeBindings resets the
            // flags.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setBean(BaseBean bean) {}
    /**
     * Stores nothing and marks nothing dirty, so a presenter given here has no effect on any view.
     */
    public void setPresenter(HomeFragment.HomeHeaderListener presenter) {}

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // No view is updated afterwards, so this pass only makes hasPendingBindings return
            // false.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // Returns true, so callers see id 3 as handled even though setPresenter drops the
            // value; a non-HomeHeaderListener object still throws ClassCastException at the cast.
            setPresenter((HomeFragment.HomeHeaderListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static HomeNewProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different root tag makes bind throw before any cast runs.
        if (!"layout/home_page_new_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeNewProductBinding(bindingComponent, view);
    }
}
