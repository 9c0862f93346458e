/*
 * Binds a pull-to-refresh list layout: a SwipeRefreshLayout root wrapping a linear layout that
 * includes the app title bar and the DefaultViewBinding placeholder, plus a RecyclerView found by
 * id. The two included layouts become nested bindings. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own flags and then repeat the call on the title bar
 * first and the placeholder second.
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

/**
 *  下拉刷新
 */
public class RecyclerViewPullBinding extends ViewDataBinding
{

  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewIds;
  public final DefaultViewBinding defaultView;
  public final RecyclerView recyclerView;
  /**
   * The layout's outermost view, slot 0.
   */
  public final SwipeRefreshLayout refreshLayout;
  public final AppActivityTitleBinding titleBinding;

  /**
   * The inner linear layout at slot 1 that holds both includes.
   */
  private final LinearLayout rootLayout;
  private long dirtyFlags;

  static
  {
    includes = new ViewDataBinding.IncludedLayouts(5);
    // Both includes hang under slot 1, the inner linear layout, not under the root; they take
    // slots 2 and 3 in the order listed.
    includes.setIncludes(1, new String[]{"app_activity_title", "layout_default_view"}, new int[]{2, 3}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.recyclerView, 4);
  }


  public RecyclerViewPullBinding(DataBindingComponent bindingComponent, View root)
  {
    // Reserves two local field slots.
    super(bindingComponent, root, 2);
    this.dirtyFlags = -1L;
    // Five slots: refresh root at 0, inner layout at 1, title bar at 2, placeholder at 3, list at
    // 4.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
    this.defaultView = ((DefaultViewBinding) bindings[3]);
    this.rootLayout = ((LinearLayout) bindings[1]);
    this.rootLayout.setTag(null);
    this.recyclerView = ((RecyclerView) bindings[4]);
    this.refreshLayout = ((SwipeRefreshLayout) bindings[0]);
    // Both the root and the inner layout carry binding tags, so both are cleared.
    this.refreshLayout.setTag(null);
    this.titleBinding = ((AppActivityTitleBinding) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // 16 is nonzero, which is all the pending check tests.
      this.dirtyFlags = 16L;
    }
    this.titleBinding.invalidateAll();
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
    // Either nested binding being pending makes this one pending; the title bar is checked first.
    if (this.titleBinding.hasPendingBindings()) {
      return true;
    }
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
    this.titleBinding.executePendingBindings();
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

  public static RecyclerViewPullBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A view tagged for any other layout is rejected with a RuntimeException.
    if (!("layout/layout_recyclerview_pull_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RecyclerViewPullBinding(bindingComponent, view);
  }
}
