/*
 * Binds a bank-card section for a new client: four inputs for bank name, branch, opening bank and
 * card number, each found by id. It binds no variables and includes nothing, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear the dirty flags. Input values
 * are read and written through the public fields.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elderen.R;

public class NewClientCardInfoBinding extends ViewDataBinding
{

  private static final IncludedLayouts includes = null;
  /**
   * Created when the class loads and filled by the static block below, which Java runs after this
   * initializer because it comes later in the source.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  public final EditText bankBranchEdit;
  public final EditText bankNameEdit;
  public final EditText bankNumberEdit;
  public final EditText bankOpeningEdit;
  private final LinearLayout rootLayout;
  /**
   * Starts with all bits set, so the binding is pending even before the constructor's
   * invalidateAll.
   */
  private long dirtyFlags = -1L;

  static
  {
    viewIds.put(R.id.txt_bank_name, 1);
    viewIds.put(R.id.txt_bank_branch, 2);
    viewIds.put(R.id.txt_bank_opening, 3);
    viewIds.put(R.id.txt_bank_number, 4);

  }

  public NewClientCardInfoBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // Five slots: the root at 0 and the four inputs at 1 to 4.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.bankBranchEdit = ((EditText) bindings[2]);
    this.bankNameEdit = ((EditText) bindings[1]);
    this.bankNumberEdit = ((EditText) bindings[4]);
    this.bankOpeningEdit = ((EditText) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized(this)
    {
      // Any nonzero value counts as pending until executeBindings clears it.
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

  public static NewClientCardInfoBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // Fails fast with the offending tag when the view was not inflated from this layout.
    if (!("layout/layout_new_client_card_info_0".equals(view.getTag())))
    {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new NewClientCardInfoBinding(bindingComponent, view);
  }
}
