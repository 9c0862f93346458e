/*
 * Binds the change-password layout: the constructor finds two password inputs, two labels and an
 * included title bar in one pass over the view tree, keeps them as fields, and schedules a first
 * rebind. The binding holds no variables, so a rebind only clears its own dirty flags and then
 * flushes the title bar's pending work. invalidateAll, hasPendingBindings and executeBindings each
 * handle this binding's flags under its lock and then pass the same kind of call to the title bar,
 * so the outer and inner bindings stay in step.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

public class ChangePasswordBinding
  extends ViewDataBinding
{
  /**
   * Slot 0 is declared as holding the included title layout, which mapBindings turns into its own
   * binding object in slot 1.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewIds;
  public final EditText againPasswordEdit;
  public final TextView label3;
  public final TextView label4;
  public final AppActivityTitleBinding titleBinding;
  private final LinearLayout rootLayout;
  private long dirtyFlags;
  public final EditText newPasswordEdit;

  static
  {
    includes = new ViewDataBinding.IncludedLayouts(6);
    includes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.textView4, 2);
    viewIds.put(R.id.new_password, 3);
    viewIds.put(R.id.textView3, 4);
    viewIds.put(R.id.again_password, 5);
  }

  public ChangePasswordBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 1);
    this.dirtyFlags = -1L;
    // Six slots: the root at 0, the title bar binding at 1, and the four views listed in viewIds
    // at slots 2 to 5.
    Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
    this.againPasswordEdit = ((EditText) bindings[5]);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.newPasswordEdit = ((EditText) bindings[3]);
    this.label3 = ((TextView) bindings[4]);
    this.label4 = ((TextView) bindings[2]);
    this.titleBinding = ((AppActivityTitleBinding) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // Any nonzero value makes hasPendingBindings return true until executeBindings resets the
      // flags to zero.
      this.dirtyFlags = 2L;
    }
    this.titleBinding.invalidateAll();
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
    if (this.titleBinding.hasPendingBindings()) {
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
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static ChangePasswordBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // Only a view whose tag names this layout is accepted; any other tag, null included, throws
    // with that tag in the message.
    if (!("layout/activity_change_password_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());}
    return new ChangePasswordBinding(bindingComponent, view);
  }
}
