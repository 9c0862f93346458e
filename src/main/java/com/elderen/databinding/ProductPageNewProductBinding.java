/*
 * Binds the product page's new-product section: a root layout holding a RecyclerView found by id.
 * Both views are public fields and nothing here configures them. setVariable accepts id 3 and
 * passes the value to setListener, and rebinding only resets the dirty flags.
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
import com.elderen.fragment.product.ProductFragment;

public class ProductPageNewProductBinding extends ViewDataBinding
{

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final RecyclerView newProductList;
  public final LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  static
  {
    viewIds.put(R.id.recyclerView_new_product, 1);

  }

  public ProductPageNewProductBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // Two slots: the root at 0 and the list at 1.
    Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIds);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.newProductList = ((RecyclerView) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // Any nonzero value marks the binding pending until executeBindings clears it.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L)
      {
        return true;
      }
    }
    return false;
  }

  public void setBean(BaseBean bean){ }

  public void setListener(ProductFragment.ProductClickListener listener) {

  }

  @Override
  protected void executeBindings(){
    long dirtyFlags = 0L;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning true for id 3 tells the caller the variable belongs to this binding, the same id
    // the other product-page bindings use for their listener; a value of another type throws
    // ClassCastException.
    if (3 == variableId) {
      setListener((ProductFragment.ProductClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static ProductPageNewProductBinding bind(View view, DataBindingComponent bindingComponent){
    // A mismatched or missing tag ends in a RuntimeException before any mapping happens.
    if (!("layout/product_page_new_product_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }return new ProductPageNewProductBinding(bindingComponent, view);
  }
}
