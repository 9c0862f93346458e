/*
 * Holds typed references to a search title bar: a back ImageView, a search EditText, a search
 * ImageView and a right-hand TextView inside a root LinearLayout. The layout has no includes and
 * no variables, so the binding's only state is one dirty flag that invalidateAll sets and
 * executeBindings clears without binding anything.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

public class AppActivitySearchTitleBinding extends ViewDataBinding {
   public final ImageView backButton;
   private final LinearLayout mboundView0;
   public final EditText searchEdit;
   public final ImageView searchImage;
   public final TextView rightText;
   private static final IncludedLayouts INCLUDES = null;
   private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   private long dirtyFlags = -1L;

   static {
      // All four child views are located by id into slots 1 to 4; slot 0 is the root, giving the
      // five slots passed to mapBindings.
      VIEWS_WITH_IDS.put(R.id.navigation_backButton, 1);
      VIEWS_WITH_IDS.put(R.id.edt_search, 2);
      VIEWS_WITH_IDS.put(R.id.img_search, 3);
      VIEWS_WITH_IDS.put(R.id.navigation_rightText, 4);
   }

   public AppActivitySearchTitleBinding(DataBindingComponent bindingComponent, View root) {
      // Zero observed local fields, matching an onFieldChange that never reacts.
      super(bindingComponent, root, 0);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
      this.searchEdit = (EditText)bindings[2];
      this.searchImage = (ImageView)bindings[3];
      this.mboundView0 = (LinearLayout)bindings[0];
      this.mboundView0.setTag(null);
      this.backButton = (ImageView)bindings[1];
      this.rightText = (TextView)bindings[4];
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          // One bit suffices because nothing here is bound to data; the flag tracks whether a pass
          // is outstanding.
          this.dirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
          if (this.dirtyFlags != 0) {
              return true;
          }
      }
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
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

   public static AppActivitySearchTitleBinding bind(View view, DataBindingComponent component) {
      // A view inflated from any other layout, or one with no tag, is rejected with a
      // RuntimeException naming the tag found.
      if (!"layout/app_activity_search_title_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new AppActivitySearchTitleBinding(component, view);
   }
}
