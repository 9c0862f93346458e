/*
 * Binds a layout whose root LinearLayout holds an included title bar, an included default view, a
 * FrameLayout and a JDWebView, exposing each as a field. The constructor maps the tree into five
 * slots and ends in invalidateAll, which sets this binding's dirty bit, invalidates both included
 * bindings and schedules a rebind. Because executeBindings does nothing but flush the two
 * children, the web view and frame are only looked up, not updated, by this class.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.common.view.JDWebView;

public class ActivityWebViewBinding extends android.databinding.ViewDataBinding {
   private final LinearLayout rootLayout;
   public final DefaultViewBinding defaultView;
   public final FrameLayout flVideo;
   public final AppActivityTitleBinding titleLayout;
   public final JDWebView webView;
   private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(5);
   private static final SparseIntArray VIEWS_WITH_IDS;
   private long dirtyFlags = -1L;

   static {
      INCLUDES.setIncludes(0, new String[]{"app_activity_title", "layout_default_view"}, new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
      VIEWS_WITH_IDS = new SparseIntArray();
      // Slots 3 and 4 are located by id; together with the root and the two includes they fill the
      // five slots sized in INCLUDES.
      VIEWS_WITH_IDS.put(R.id.fl_video, 3);
      VIEWS_WITH_IDS.put(R.id.webview, 4);
   }

   public ActivityWebViewBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 2);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
      this.flVideo = (FrameLayout)bindings[3];
      this.defaultView = (DefaultViewBinding)bindings[2];
      this.rootLayout = (LinearLayout)bindings[0];
      // The root was found through its layout tag; clearing it frees the view's tag, and
      // setRootTag below attaches this binding to the root instead.
      this.rootLayout.setTag(null);
      this.titleLayout = (AppActivityTitleBinding)bindings[1];
      this.webView = (JDWebView)bindings[4];
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          this.dirtyFlags = 4L;
      }
      this.titleLayout.invalidateAll();
      this.defaultView.invalidateAll();
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
          if (this.dirtyFlags != 0) {
              return true;
          }
      }
      // A child with pending work makes the parent report pending too, since the parent's
      // executeBindings is what flushes the children.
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
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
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

   public static ActivityWebViewBinding bind(View view, DataBindingComponent component) {
      if (!"layout/activity_web_view_0".equals(view.getTag())) {
        // If the tag isn't exactly what we expect, throw an exception.
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new ActivityWebViewBinding(component, view);
   }
}
