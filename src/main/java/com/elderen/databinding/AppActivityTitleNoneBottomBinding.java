/*
 * Binds a title bar layout with back and right ImageViews, a right TextView and a title TextView
 * under a RelativeLayout root, but no divider view. With no includes, variables or bound
 * expressions, the binding keeps a single dirty flag: invalidateAll sets it and schedules a pass,
 * hasPendingBindings reports it and executeBindings clears it.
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

public class AppActivityTitleNoneBottomBinding extends ViewDataBinding {
   public final ImageView backButton;
   public final ImageView rightButton;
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
      // Four child ids map to slots 1 to 4, so mapBindings is asked for five slots including the
      // root.
      VIEWS_WITH_IDS.put(R.id.navigation_title, 4);
   }

   public AppActivityTitleNoneBottomBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
      this.backButton = (ImageView)bindings[1];
      this.rightButton = (ImageView)bindings[2];
      this.rightText = (TextView)bindings[3];
      this.titleText = (TextView)bindings[4];
      this.rootLayout = (RelativeLayout)bindings[0];
      // Clearing the root's layout tag before setRootTag leaves the tag free for the app's own
      // use.
      this.rootLayout.setTag(null);
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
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
      // The flags are still swapped under the lock so hasPendingBindings stays accurate if another
      // thread invalidates at the same time.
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

   public static AppActivityTitleNoneBottomBinding bind(View view, DataBindingComponent component) {
      // Only a view carrying exactly this tag can be bound; anything else throws.
      if (!"layout/app_activity_title_none_bottom_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new AppActivityTitleNoneBottomBinding(component, view);
   }
}
