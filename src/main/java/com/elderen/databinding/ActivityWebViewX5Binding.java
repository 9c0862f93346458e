/*
 * Binds a layout like the JDWebView one but with an X5WebView: the root LinearLayout holds an
 * included title bar, an included default view, a FrameLayout and the web view, mapped into five
 * slots. Construction maps the slots and calls invalidateAll; later refreshes run through
 * executeBindings, which clears this object's flags and flushes both included bindings.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.webview.X5WebView;

public class ActivityWebViewX5Binding extends android.databinding.ViewDataBinding {
   private final LinearLayout rootLayout;
   public final DefaultViewBinding defaultView;
   public final FrameLayout flVideo;
   public final AppActivityTitleBinding titleLayout;
   public final X5WebView webView;
   private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(5);
   private static final SparseIntArray VIEWS_WITH_IDS;
   private long dirtyFlags = -1L;

   static {
      // The two includes are nested under slot 0 and receive slots 1 and 2 in the order listed.
      INCLUDES.setIncludes(0, new String[]{"app_activity_title", "layout_default_view"}, new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.id.fl_video, 3);
      VIEWS_WITH_IDS.put(R.id.webview, 4);
   }

   public ActivityWebViewX5Binding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 2);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
      this.flVideo = (FrameLayout)bindings[3];
      this.defaultView = (DefaultViewBinding)bindings[2];
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.titleLayout = (AppActivityTitleBinding)bindings[1];
      // The cast assumes the view at the webview id is an X5WebView; any other type throws
      // ClassCastException here.
      this.webView = (X5WebView)bindings[4];
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          // Only one bit is set, so hasPendingBindings reports true until the next executeBindings
          // clears it.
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
      // Forwarding here keeps the included title bar and default view in step with every pass of
      // this binding.
      this.titleLayout.executePendingBindings();
      this.defaultView.executePendingBindings();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Every variable id is refused, since this layout takes no variables.
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public static ActivityWebViewX5Binding bind(View view, DataBindingComponent component) {
      if (!"layout/activity_webview_x5_0".equals(view.getTag())) {
        // If the tag isn't exactly what we expect, throw an exception.
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new ActivityWebViewX5Binding(component, view);
   }
}
