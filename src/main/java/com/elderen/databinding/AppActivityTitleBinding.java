/*
 * Exposes the six views of a title bar layout: a RelativeLayout root, back and right ImageViews, a
 * right TextView, a title TextView and a divider View. Other bindings include this one and call
 * its invalidateAll, hasPendingBindings and executePendingBindings from their own matching
 * methods, so its flag is driven by whichever parent owns it.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderen.R;

public class AppActivityTitleBinding extends ViewDataBinding {
   public final ImageView backButton;
   public final ImageView rightButton;
   public final View navigationDivider;
   public final RelativeLayout rootLayout;
   public final TextView rightText;
   public final TextView titleText;
   private static final IncludedLayouts INCLUDES = null;
   private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   private long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.navigation_backButton, 1);
      VIEWS_WITH_IDS.put(R.id.navigation_rightButton, 2);
      VIEWS_WITH_IDS.put(R.id.navigation_rightText, 3);
      VIEWS_WITH_IDS.put(R.id.navigation_title, 4);
      // The divider is stored in slot 5, the last of the six slots.
      VIEWS_WITH_IDS.put(R.id.navigation_divider, 5);
   }

   public AppActivityTitleBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS);
      this.backButton = (ImageView)bindings[1];
      this.rightButton = (ImageView)bindings[2];
      this.rightText = (TextView)bindings[3];
      this.titleText = (TextView)bindings[4];
      // A cast to View accepts whatever widget the layout puts at the divider id.
      this.navigationDivider = (View)bindings[5];
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          // Setting the flag and calling requestRebind schedules a pass; when nested as an
          // include, the parent's executeBindings flushes it through executePendingBindings.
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

   public static AppActivityTitleBinding bind(View view, DataBindingComponent component) {
      // The expected tag is the one the root of this layout carries; a mismatched or missing tag
      // throws.
      if (!"layout/app_activity_title_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new AppActivityTitleBinding(component, view);
   }
}
