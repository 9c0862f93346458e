/*
 * Gives a fragment typed access to its layout: a LinearLayout root holding a FrameLayout, an
 * X5WebView and two buttons. There are no includes and no variables, so the binding does no data
 * work; its flag records whether a rebind has been requested.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.webview.X5WebView;

public class FragmentElementWebViewBinding extends ViewDataBinding {
   public final Button formButton;
   public final Button orderButton;
   private final LinearLayout rootLayout;
   public final FrameLayout videoFullView;
   public final X5WebView webView;
   private static final IncludedLayouts INCLUDES = null;
   private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   private long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.video_fullView, 1);
      VIEWS_WITH_IDS.put(R.id.webview, 2);
      VIEWS_WITH_IDS.put(R.id.btn_order, 3);
      // Slot numbers come from this table, not from field order: formButton reads slot 4 and
      // orderButton slot 3.
      VIEWS_WITH_IDS.put(R.id.btn_form, 4);
   }

   public FragmentElementWebViewBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
      this.formButton = (Button)bindings[4];
      this.orderButton = (Button)bindings[3];
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.videoFullView = (FrameLayout)bindings[1];
      // Throws ClassCastException if the view at the webview id is not an X5WebView.
      this.webView = (X5WebView)bindings[2];
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          // Replaces the initial all-bits value with a single bit, so after the first pass the
          // flag drops to zero.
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
      // Returning false tells the caller that no variable with that id exists here.
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public static FragmentElementWebViewBinding bind(View view, DataBindingComponent component) {
      if (!"layout/fragment_element_web_view_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentElementWebViewBinding(component, view);
   }
}
