/*
 * Binds the product page's search header: a frame root containing a rounded search layout, a
 * message icon and a red-dot indicator. A listener given to setListener, or through setVariable
 * with id 3, is stored and flagged dirty; on the next rebind executeBindings wraps it in one
 * reused SearchClickListener and attaches it to both the message icon and the search layout, while
 * the red dot gets no click handling. A null listener removes click handling from both views on
 * the next rebind.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flyco.roundview.RoundRelativeLayout;
import com.elderen.R;
import com.elderen.bean.BaseBean;
import com.elderen.fragment.product.ProductFragment;

public class ProductPageSearchHeadBinding extends ViewDataBinding
{

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final ImageView imgMsg;
  /**
   * Receives no click handling here; it is only exposed as a field.
   */
  public final ImageView messageRedDot;
  public final RoundRelativeLayout searchLayout;
  private final FrameLayout rootFrame;
  private long dirtyFlags = -1L;
  /**
   * Created on the first rebind that has a listener and reused afterwards, so both views share one
   * instance and its target.
   */
  private SearchClickListener clickListener;
  private ProductFragment.ProductClickListener listener;

  static
  {
    // Only the red dot in slot 3 is found by id. imgMsg (slot 2) and searchLayout (slot 1) come
    // from their tags, which are cleared below.
    viewIds.put(R.id.iv_message_red, 3);

  }

  public ProductPageSearchHeadBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // Four slots: root frame at 0, search layout at 1, message icon at 2, red dot at 3.
    Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
    this.imgMsg = ((ImageView) bindings[2]);
    this.imgMsg.setTag(null);
    this.messageRedDot = ((ImageView) bindings[3]);
    this.rootFrame = ((FrameLayout) bindings[0]);
    this.rootFrame.setTag(null);
    this.searchLayout = ((RoundRelativeLayout) bindings[1]);
    this.searchLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // Bit 4 falls inside the 0x6 mask, so a full invalidation reattaches click handling on the
      // message icon and search layout.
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
      // Bit 2 lies inside the 0x6 mask; OR-ing keeps a pending full invalidation.
      this.dirtyFlags |= 2L;
    }
    // Id 3 matches the variable id handled in setVariable.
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
    // Stays null unless a non-null listener is present, which is how clearing the listener
    // detaches click handling.
    ProductPageSearchHeadBinding.SearchClickListener listenerOnClickListener = null;
    ProductFragment.ProductClickListener listener = this.listener;
    // Example: setListener(l) leaves flags at 2, or 6 if the initial 4 is still pending; either
    // value & 6 is nonzero, so l is wrapped.
    if (((dirtyFlags & 0x6L) != 0L) && (listener != null))
    {
      if (this.clickListener == null) {
        this.clickListener = new ProductPageSearchHeadBinding.SearchClickListener();
      }
      listenerOnClickListener = this.clickListener.setTarget(listener);
    }
    if ((dirtyFlags & 0x6L) != 0L)
    {
      // Both views get the same wrapper, or both get null.
      this.imgMsg.setOnClickListener(listenerOnClickListener);
      this.searchLayout.setOnClickListener(listenerOnClickListener);
    }
  }

  /**
   * Forwards clicks on the message icon and search layout to one shared
   * ProductFragment.ProductClickListener.
   */
  public static class SearchClickListener implements View.OnClickListener
  {
    private ProductFragment.ProductClickListener target;

    public ProductPageSearchHeadBinding.SearchClickListener setTarget(ProductFragment.ProductClickListener productListener)
    {
      this.target = productListener;
      // A null target yields null, so the result can go straight into setOnClickListener.
      return productListener == null ? null : this;
    }

    @Override
    public void onClick(View view){
      // The clicked view is passed on, so the target can tell the message icon from the search
      // layout by the view itself.
      this.target.handleClick(view);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (3 == variableId) {
      // A value of the wrong type throws ClassCastException here.
      setListener((ProductFragment.ProductClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static ProductPageSearchHeadBinding bind(View view, DataBindingComponent bindingComponent){
    // Only a view tagged for the search-header layout is bound; any other tag throws.
    if (!("layout/product_page_search_head_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    } return new ProductPageSearchHeadBinding(bindingComponent, view);
  }
}
