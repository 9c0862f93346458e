/*
 * Binds a list layout with a RecyclerView, a "more" layout, a no-more text and an included
 * DefaultViewBinding placeholder. The constructor maps five slots and keeps the included
 * placeholder as a nested binding. invalidateAll, hasPendingBindings and executeBindings each
 * handle this binding's own flags first and then pass the same kind of call to the placeholder, so
 * one rebind of the outer binding also flushes the inner one.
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

public class RecyclerViewMoreBinding extends ViewDataBinding
{

  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewIds;
  public final DefaultViewBinding defaultView;
  public final RecyclerView recyclerView;   //RecyclerView 控件
  public final LinearLayout rootLayout;
  public final TextView notAvailableText;   //文本控件  暂无更多
  public final LinearLayout moreLayout;
  private long dirtyFlags;

  static
  {
    includes = new ViewDataBinding.IncludedLayouts(5);
    // The default view is included under the root, slot 0, and receives slot 1.
    includes.setIncludes(0, new String[]{"layout_default_view"}, new int[]{1}, new int[]{R.layout.layout_default_view});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.tv_not_available, 2);
    viewIds.put(R.id.recyclerView, 3);
    viewIds.put(R.id.lin_more, 4);
  }

  public RecyclerViewMoreBinding(DataBindingComponent bindingComponent, View root)
  {
    // Reserves one local field slot.
    super(bindingComponent, root, 1);
    this.dirtyFlags = -1L;
    // Five slots: root at 0, placeholder binding at 1, then text at 2, list at 3 and more layout
    // at 4 from viewIds.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
    this.defaultView = ((DefaultViewBinding) bindings[1]);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.moreLayout = ((LinearLayout) bindings[4]);
    this.recyclerView = ((RecyclerView) bindings[3]);
    this.notAvailableText = ((TextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // 8 is nonzero, so hasPendingBindings reports true until the next executeBindings.
      this.dirtyFlags = 8L;
    }
    this.defaultView.invalidateAll();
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
    // Checked after the own flags, so a pending placeholder alone still makes this binding
    // pending.
    if (this.defaultView.hasPendingBindings()) {
      return true;
    }
    return false;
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
    // The placeholder's flags are cleared by its own executePendingBindings, not by this method.
    this.defaultView.executePendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static RecyclerViewMoreBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // Throws with the actual tag when the view was not inflated from the more-list layout.
    if (!("layout/layout_recyclerview_more_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
    return new RecyclerViewMoreBinding(bindingComponent, view);
  }
}
