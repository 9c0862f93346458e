/*
 * Binds the add-client screen: name and certificate-number inputs, a sex radio group with two
 * buttons, a title label, a client-number text, an ID-card-info text and an included title bar.
 * The constructor maps all ten slots in one pass, keeps the widgets as public fields and schedules
 * a rebind. No variables are bound, so rebinding only resets this binding's flags and lets the
 * included title bar run its own pending work; invalidation and the pending check cascade into
 * that title bar the same way.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elderen.R;

/**
 * 添加用户
 */
public class ClientAddBinding extends ViewDataBinding
{

  /**
   * Declares app_activity_title as included under slot 0, giving it slot 1.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewIds;
  public final RadioButton boyRadio;              //男单选
  public final EditText certificateNumberEdit;    //证件号码输入框
  public final EditText clientNameEdit;           //客户名称
  public final RadioButton girlRadio;             //女单选
  public final RadioGroup sexGroup;               //性别 单选组
  public final TextView titleLabel;               //标题
  public final AppActivityTitleBinding titleBinding;
  private final LinearLayout rootLayout;
  private long dirtyFlags = -1L;
  public final TextView clientNumberText;         //客户号   文本
  public final TextView idCardInfoText;           //获取证件信息 文本

  static
  {
    includes = new ViewDataBinding.IncludedLayouts(10);
    includes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.textView2, 2);
    viewIds.put(R.id.tv_id_card_info_get, 3);
    viewIds.put(R.id.txt_client_name, 4);
    viewIds.put(R.id.txt_certificate_number, 5);
    viewIds.put(R.id.rg_sex, 6);
    viewIds.put(R.id.rb_sex_boy, 7);
    viewIds.put(R.id.rb_sex_girl, 8);
    viewIds.put(R.id.tv_client_number, 9);

  }

  public ClientAddBinding(DataBindingComponent bindingComponent, View root)
  {
    // Reserves one local field slot.
    super(bindingComponent, root, 1);
    // All bits set, so the binding reads as pending from the start; invalidateAll below replaces
    // this with its own flag.
    this.dirtyFlags = -1L;
    // Ten slots: the root at 0, the title bar binding at 1, and slots 2 to 9 filled from the ids
    // in viewIds.
    Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIds);
    this.rootLayout = ((LinearLayout) bindings[0]);
    // Clears the layout tag that bind checked, once mapping no longer needs it.
    this.rootLayout.setTag(null);
    this.boyRadio = ((RadioButton) bindings[7]);
    this.certificateNumberEdit = ((EditText) bindings[5]);
    this.clientNameEdit = ((EditText) bindings[4]);
    this.girlRadio = ((RadioButton) bindings[8]);
    this.sexGroup = ((RadioGroup) bindings[6]);
    this.titleLabel = ((TextView) bindings[2]);
    this.titleBinding = ((AppActivityTitleBinding) bindings[1]);
    this.clientNumberText = ((TextView) bindings[9]);
    this.idCardInfoText = ((TextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      this.dirtyFlags = 2L;
    }
    // The included title bar is invalidated too, so a full rebind also refreshes it.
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
    // The included title bar can be pending even when this binding's own flags are zero.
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
    // Runs after the flags are cleared, so each rebind of this binding also flushes the title bar.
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

  public static ClientAddBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // Rejects any view whose tag does not name the add-client layout, before any mapping is
    // attempted.
    if (!("layout/activity_client_add_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ClientAddBinding(bindingComponent, view);
  }
}
