/*
 * Binds the product page's function menu: six menu rows and a message image. A
 * ProductFragment.ProductClickListener passed to setListener, or through setVariable with id 3, is
 * stored and marks the binding dirty; the next executeBindings wraps it in one shared
 * FunctionClickListener and attaches that wrapper to all six rows, so a click on any row reaches
 * the same handleClick call with the clicked view. Setting the listener to null clears the rows'
 * click listeners on the next rebind.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.bean.BaseBean;
import com.elderen.fragment.product.ProductFragment;

public class ProductPageFunctionBinding extends ViewDataBinding
{

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final ImageView messageImage;
  public final LinearLayout menuItem1;
  public final LinearLayout menuItem2;
  public final LinearLayout menuItem3;
  public final LinearLayout menuItem4;
  public final LinearLayout menuItem5;
  public final LinearLayout menuItem6;
  private final LinearLayout rootLayout;
  private long dirtyFlags = -1L;
  /**
   * Created lazily once and reused; since all six rows hold this one instance, retargeting it
   * changes every row at once.
   */
  private FunctionClickListener clickListener;
  private ProductFragment.ProductClickListener listener;

  static
  {
    // Only the message image is found by id; the root and the six rows at slots 1 to 6 are found
    // by their binding tags, which the constructor clears.
    viewIds.put(R.id.img_message, 7);

  }

  public ProductPageFunctionBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // Eight slots: root at 0, menu rows at 1 to 6, message image at 7. Row names do not follow
    // slot order: menuItem4 is slot 1 and menuItem1 is slot 2.
    Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
    this.messageImage = ((ImageView) bindings[7]);
    this.menuItem1 = ((LinearLayout) bindings[2]);
    this.menuItem1.setTag(null);
    this.menuItem2 = ((LinearLayout) bindings[3]);
    this.menuItem2.setTag(null);
    this.menuItem3 = ((LinearLayout) bindings[4]);
    this.menuItem3.setTag(null);
    this.menuItem4 = ((LinearLayout) bindings[1]);
    this.menuItem4.setTag(null);
    this.menuItem5 = ((LinearLayout) bindings[5]);
    this.menuItem5.setTag(null);
    this.menuItem6 = ((LinearLayout) bindings[6]);
    this.menuItem6.setTag(null);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // Bit 4 lies inside the 0x6 mask in executeBindings, so the first rebind sets the rows'
      // click listeners even if no listener was ever set.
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
    this.listener = listener;
    synchronized(this)
    {
      // Bit 2 also lies in the 0x6 mask; OR-ing keeps any pending full invalidation.
      this.dirtyFlags |= 2L;
    }
    // Property id 3 is the same id setVariable accepts for the listener.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags = 0L;
    synchronized(this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ProductPageFunctionBinding.FunctionClickListener listenerOnClickListener = null;
    ProductFragment.ProductClickListener listener = this.listener;
    // Example: after setListener(l) flags are 2, 2 & 6 is nonzero and l is non-null, so the
    // wrapper targets l. After the constructor with no listener flags are 4; the mask matches but
    // listener is null, so the rows receive a null listener.
    if (((dirtyFlags & 0x6L) != 0L) && (listener != null))
    {
      if (this.clickListener == null) {
        this.clickListener = new ProductPageFunctionBinding.FunctionClickListener();
      }
      listenerOnClickListener = this.clickListener.setTarget(listener);
    }
    // Runs whenever either bit is set, even with a null listener, so changing the listener to null
    // removes click handling from all rows.
    if ((dirtyFlags & 0x6L) != 0L)
    {
      this.menuItem1.setOnClickListener(listenerOnClickListener);
      this.menuItem2.setOnClickListener(listenerOnClickListener);
      this.menuItem3.setOnClickListener(listenerOnClickListener);
      this.menuItem4.setOnClickListener(listenerOnClickListener);
      this.menuItem5.setOnClickListener(listenerOnClickListener);
      this.menuItem6.setOnClickListener(listenerOnClickListener);
    }
  }

  public static class FunctionClickListener implements View.OnClickListener
  {
    private ProductFragment.ProductClickListener target;

    public ProductPageFunctionBinding.FunctionClickListener setTarget(ProductFragment.ProductClickListener productListener)
    {
      this.target = productListener;
      // Returning null for a null target lets the caller pass the result straight to
      // setOnClickListener to clear it.
      return productListener == null ? null : this;
    }

    @Override
    public void onClick(View view){
      // Within this binding the wrapper is attached only after setTarget received a non-null
      // listener.
      this.target.handleClick(view);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (3 == variableId) {
      // A value of another type fails this cast with ClassCastException.
      setListener((ProductFragment.ProductClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static ProductPageFunctionBinding bind(View view, DataBindingComponent bindingComponent){
    // Accepts only a view tagged for the function-menu layout; anything else throws with the tag
    // in the message.
    if (!("layout/product_page_function_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ProductPageFunctionBinding(bindingComponent, view);
  }
}
