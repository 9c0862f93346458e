/*
 * Binds a client property summary layout made of nine text views: earnings, accumulated earnings,
 * trading volume and count, idle fund, general assets, and three labels. Every text view is
 * located by id through viewIds; there are no includes and no variables, so the binding holds view
 * references plus the dirty-flag bookkeeping that ViewDataBinding expects. The text views are
 * public fields, and nothing here writes their contents.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

public class ClientDetailsPropertyBinding extends ViewDataBinding
{

  /**
   * Null because the layout declares no included layouts.
   */
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewIds;
  public final TextView label6;
  public final TextView label8;
  public final TextView label9;
  public final TextView accumulatedEarningsText;
  public final TextView generalAssetsText;
  public final TextView earningsText;
  public final TextView idleFundText;
  public final TextView tradingNumberText;
  public final TextView tradingVolumeText;
  private final LinearLayout rootLayout;
  private long dirtyFlags;

  static
  {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.tv_get_earnings, 1);
    viewIds.put(R.id.textView8, 2);
    viewIds.put(R.id.tv_trading_volume, 3);
    viewIds.put(R.id.tv_trading_number, 4);
    viewIds.put(R.id.textView9, 5);
    viewIds.put(R.id.tv_accumulated_earnings, 6);
    viewIds.put(R.id.textView6, 7);
    viewIds.put(R.id.tv_idle_fund, 8);
    viewIds.put(R.id.tv_general_assets, 9);

  }

  public ClientDetailsPropertyBinding(DataBindingComponent bindingComponent, View root)
  {
    // Zero local fields, since nothing is observed.
    super(bindingComponent, root, 0);
    this.dirtyFlags = -1L;
    // Ten slots: the root at 0 and one per id from 1 to 9.
    Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIds);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.label6 = ((TextView) bindings[7]);
    this.label8 = ((TextView) bindings[2]);
    this.label9 = ((TextView) bindings[5]);
    this.accumulatedEarningsText = ((TextView) bindings[6]);
    this.generalAssetsText = ((TextView) bindings[9]);
    this.earningsText = ((TextView) bindings[1]);
    this.idleFundText = ((TextView) bindings[8]);
    this.tradingNumberText = ((TextView) bindings[4]);
    this.tradingVolumeText = ((TextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // A single bit is enough here; any nonzero value marks the binding pending.
      this.dirtyFlags = 1L;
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

  @Override
  protected void executeBindings()
  {
    long dirtyFlags = 0L;
    synchronized (this)
    {
      // Reading and clearing the flags under the same lock means a concurrent invalidateAll is
      // either taken in this pass or left pending for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static ClientDetailsPropertyBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // The tag must match this layout's name exactly, otherwise a RuntimeException carrying the
    // actual tag is thrown.
    if (!("layout/layout_client_detauls_property_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ClientDetailsPropertyBinding(bindingComponent, view);
  }
}
