/*
 * Binds a layout whose root LinearLayout holds an included title bar and a JDWebView, with a
 * single included binding instead of two. The constructor maps three slots, and each refresh path
 * (invalidateAll, hasPendingBindings, executeBindings) checks or updates this object's own flag
 * and then the title bar binding.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.common.view.JDWebView;

public class ActivityWebViewTitleBinding extends android.databinding.ViewDataBinding {
   private final LinearLayout rootLayout;
   public final AppActivityTitleBinding titleLayout;
   public final JDWebView webView;
   private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(3);
   private static final SparseIntArray VIEWS_WITH_IDS;
   private long dirtyFlags = -1L;

   static {
      // Only the title layout is included, at slot 1 under the root; the web view is found by id
      // at slot 2, giving the three slots sized above.
      INCLUDES.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.id.webview, 2);
   }

   public ActivityWebViewTitleBinding(DataBindingComponent bindingComponent, View root) {
      // The 1 is the count of locally observed fields the base class allocates for.
      super(bindingComponent, root, 1);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.titleLayout = (AppActivityTitleBinding)bindings[1];
      this.webView = (JDWebView)bindings[2];
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          // Replaces the all-bits-set starting value from the field initialiser, since the
          // constructor always calls this method.
          this.dirtyFlags = 2L;
      }
      this.titleLayout.invalidateAll();
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
          if (this.dirtyFlags != 0) {
              return true;
          }
      }
      if (this.titleLayout.hasPendingBindings()) {
          return true;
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
      // Nothing in this layout is bound to expressions, so a pass amounts to flushing the title
      // bar binding.
      this.titleLayout.executePendingBindings();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public static ActivityWebViewTitleBinding bind(View view, DataBindingComponent component) {
      if (!"layout/activity_web_view_title_0".equals(view.getTag())) {
        // If the tag isn't exactly what we expect, throw an exception.
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new ActivityWebViewTitleBinding(component, view);
   }
}
