/*
 * Connects an inflated product-page layout to typed fields and passes one bound variable, a click
 * listener, to the search head and the new-product list. mapBindings fills eight slots: the search
 * head and error view included under the root, the menu and new-product sections included under
 * contentLayout, and the refresh container and package list found by id. setPresenter stores the
 * listener, sets bit 1 and schedules a rebind, while invalidateAll sets bit 2 and invalidates all
 * four children. executeBindings hands the listener on when either bit is set, then runs every
 * child's pending bindings.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.fragment.product.ProductFragment;

/**
 * Binds the product page (layout fragment_productpage). The search head and the error view are
 * included under the root; the menu and the new-product list are included under contentLayout
 * (tagged binding_1). The presenter variable is handed on to the listener of the search head and
 * the new-product list on the next binding pass. Bit 1 marks a new presenter and bit 2 a full
 * invalidation.
 */
public class ProductFragmentBinding extends ViewDataBinding {

    /**
     * Eight slots: root, contentLayout, four includes and two id'd views.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 is the root: the search head and error view are included under it in slots 2 and
        // 3.
        sIncludes.setIncludes(0, new String[]{"product_page_search_head", "layout_default_view"},
                new int[]{2, 3}, new int[]{R.layout.product_page_search_head, R.layout.layout_default_view});
        // Index 1 is contentLayout; the menu and new-product sections take slots 4 and 5 in listed
        // order.
        sIncludes.setIncludes(1, new String[]{"product_page_function", "product_page_new_product"},
                new int[]{4, 5}, new int[]{R.layout.product_page_function, R.layout.product_page_new_product});
        sViewsWithIds = new SparseIntArray();
        // The refresh container and package list take slots 6 and 7, matching the casts below.
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.package_recycler, 7);
    }

    public final LinearLayout contentLayout;
    public final ProductPageSearchHeadBinding searchHead;
    public final DefaultViewBinding errorLayout;
    public final ProductPageFunctionBinding functionLayout;
    public final ProductPageNewProductBinding productLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView packageRecycler;
    private final LinearLayout rootLayout;
    /**
     * Read only by executeBindings, which forwards it to the two children that accept it.
     */
    private ProductFragment.ProductClickListener mPresenter;
    private long mDirtyFlags = -1L;

    public ProductFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The base class is told there are 4 local fields.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // contentLayout's marker tag located it in slot 1 during mapping and is cleared
        // afterwards, as is the root's.
        this.contentLayout.setTag(null);
        this.searchHead = (ProductPageSearchHeadBinding) bindings[2];
        this.errorLayout = (DefaultViewBinding) bindings[3];
        this.functionLayout = (ProductPageFunctionBinding) bindings[4];
        this.productLayout = (ProductPageNewProductBinding) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[6];
        this.packageRecycler = (RecyclerView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending bit 1, which is harmless because bit 2 alone also
            // forwards the current presenter.
            mDirtyFlags = 2;
        }
        searchHead.invalidateAll();
        errorLayout.invalidateAll();
        functionLayout.invalidateAll();
        productLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding is clean; checks the four children in order and stops at
        // the first with work.
        return searchHead.hasPendingBindings() || errorLayout.hasPendingBindings()
                || functionLayout.hasPendingBindings() || productLayout.hasPendingBindings();
    }

    public void setPresenter(ProductFragment.ProductClickListener presenter) {
        // Stored before the bit is set; the children see the presenter only on the next pass.
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Uses variable id 3, the same id setVariable maps to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller knows the variable was not set.
        if (3 == variableId) {
            setPresenter((ProductFragment.ProductClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a setPresenter call during this pass sets
            // bit 1 again for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductFragment.ProductClickListener presenter = mPresenter;
        // Example: after construction the flags are 2, so the first pass forwards the presenter
        // even if it is still null; a later setPresenter makes them 1 and 1 & 3 is non-zero, so it
        // is forwarded again.
        if ((dirtyFlags & 3) != 0) {
            // Only the search head and new-product list receive the presenter; the menu and error
            // view get none here.
            searchHead.setListener(presenter);
            productLayout.setListener(presenter);
        }
        // The children run after the listeners are set, so a new presenter takes effect in this
        // same frame.
        searchHead.executePendingBindings();
        errorLayout.executePendingBindings();
        functionLayout.executePendingBindings();
        productLayout.executePendingBindings();
    }

    public static ProductFragmentBinding bind(View view, DataBindingComponent component) {
        // The tag names fragment_productpage, the layout this class binds, whatever the class name
        // suggests.
        if (!"layout/fragment_productpage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductFragmentBinding(component, view);
    }
}
