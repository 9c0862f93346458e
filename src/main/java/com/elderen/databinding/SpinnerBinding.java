/*
 * Binds a layout holding one Spinner inside a linear root; the spinner is found by id and exposed
 * as a public field. Nothing is bound to it here, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear the dirty flags.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elderen.R;

/**
 * 下拉控件
 */
public class SpinnerBinding extends ViewDataBinding
{

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Filled by the static block below, which Java runs after this initializer.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  private final LinearLayout rootLayout;
  public final Spinner spinner;
  private long dirtyFlags = -1L;

  static
  {
    viewIds.put(R.id.sp_list, 1);

  }

  public SpinnerBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // Two slots: the root at 0 and the spinner at 1.
    Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIds);
    rootLayout = ((LinearLayout) bindings[0]);
    rootLayout.setTag(null);
    spinner = ((Spinner) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // Any nonzero value counts as pending.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static SpinnerBinding bind(View view, DataBindingComponent bindingComponent){
    // Only a view tagged for the spinner layout is bound; any other tag throws.
    if (!("layout/layout_spinner_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SpinnerBinding(bindingComponent, view);
  }
}
