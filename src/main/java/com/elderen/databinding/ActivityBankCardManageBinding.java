/*
 * Gives typed access to the views of an inflated layout whose root LinearLayout carries a title
 * bar and a default view, each pulled in as an included layout with its own binding, plus a
 * RecyclerView found by id. The constructor flattens the view tree into a four-slot array, casts
 * the slots into the fields and marks the binding dirty. invalidateAll, hasPendingBindings and
 * executeBindings handle this object's flags first and then forward to both included bindings, so
 * parent and children refresh together.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class ActivityBankCardManageBinding extends ViewDataBinding {
   public final LinearLayout mboundView0;
   public final DefaultViewBinding defaultView;
   public final RecyclerView recyclerView;
   public final AppActivityTitleBinding titleLayout;
   private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags = -1L;

   static {
      // Both includes sit under slot 0; the title layout fills slot 1 and the default view slot 2,
      // which is why the constructor casts those two slots to binding types.
      sIncludes.setIncludes(0, new String[]{"app_activity_title", "layout_default_view"}, new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.recyclerView_bank_card_manage, 3);
   }

   public ActivityBankCardManageBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 2);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.defaultView = (DefaultViewBinding)bindings[2];
      this.mboundView0 = (LinearLayout)bindings[0];
      this.mboundView0.setTag(null);
      this.recyclerView = (RecyclerView)bindings[3];
      this.titleLayout = (AppActivityTitleBinding)bindings[1];
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          this.mDirtyFlags = 16L;
      }
      this.titleLayout.invalidateAll();
      this.defaultView.invalidateAll();
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
          if (this.mDirtyFlags != 0) {
              return true;
          }
      }
      if (this.titleLayout.hasPendingBindings()) {
          return true;
      }
      if (this.defaultView.hasPendingBindings()) {
          return true;
      }
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = this.mDirtyFlags;
          // Reading and clearing under the lock means an invalidate arriving after this point sets
          // the flags again and gets its own pass rather than being lost.
          this.mDirtyFlags = 0;
      }
      this.titleLayout.executePendingBindings();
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

   public static ActivityBankCardManageBinding bind(View view, DataBindingComponent component) {
      // Calling equals on the literal makes a null tag fail the check and throw, rather than raise
      // a NullPointerException.
      if (!"layout/activity_bank_card_manage_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new ActivityBankCardManageBinding(component, view);
   }
}
