/*
 * Binds a placeholder layout with a title filler view, a result image, a result text and a reload
 * button. The constructor maps five slots by id and clears the root's layout tag; the widgets are
 * public and nothing here sets their content. With no variables and no includes, rebinding only
 * resets the dirty flags. RecyclerViewMoreBinding and RecyclerViewPullBinding include this layout
 * and drive its invalidate, pending check and rebind from their own.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

/**
 * 空的界面  显示一张图片    显示 文本  按钮
 */
public class DefaultViewBinding extends ViewDataBinding
{

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIds;
  public final TextView reloadButton;     //重新加载按钮
  public final ImageView resultImage;     //图片控件
  public final LinearLayout rootLayout;
  public final TextView resultText;       //文本控件
  public final View titleFiller;
  private long dirtyFlags;

  static
  {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.view_title_filler, 1);
    viewIds.put(R.id.iv_result_img, 2);
    viewIds.put(R.id.tv_result_text, 3);
    viewIds.put(R.id.btn_reload, 4);

  }

  public DefaultViewBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    this.dirtyFlags = -1L;
    // Five slots: the root at 0, then filler, image, text and button at 1 to 4, as listed in
    // viewIds.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
    this.reloadButton = ((TextView) bindings[4]);
    this.resultImage = ((ImageView) bindings[2]);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.resultText = ((TextView) bindings[3]);
    this.titleFiller = ((View) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // 4 is nonzero, which is all hasPendingBindings tests; including bindings reach this through
      // their own invalidateAll.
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

  @Override
  protected void executeBindings()
  {
    long dirtyFlags = 0L;
    synchronized(this)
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

  public static DefaultViewBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A view tagged for any other layout throws instead of being mapped.
    if (!("layout/layout_default_view_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DefaultViewBinding(bindingComponent, view);
  }
}
