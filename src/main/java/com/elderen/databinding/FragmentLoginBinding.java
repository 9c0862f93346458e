/*
 * Gives the login fragment typed access to its views: account and password labels and EditTexts, a
 * TimeTextView, a rounded login view and a forgot-password TextView inside a LinearLayout root.
 * All seven children are found by id; there are no includes, variables or bound expressions, so
 * the binding's work ends with mapping the views and tracking a dirty flag.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.elderen.R;
import com.elderen.common.view.TimeTextView;

public class FragmentLoginBinding extends ViewDataBinding {
   public final EditText accountEt;
   public final TextView accountLabel;
   public final TextView forgotPasswordTv;
   public final RoundTextView loginButton;
   public final EditText passwordEt;
   public final TextView passwordLabel;
   private final LinearLayout rootLayout;
   public final TimeTextView timeTv;
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.userAccountTv, 1);
      sViewsWithIds.put(R.id.userAccountEd, 2);
      sViewsWithIds.put(R.id.userPasswordTv, 3);
      sViewsWithIds.put(R.id.userPasswordEd, 4);
      sViewsWithIds.put(R.id.timeTv, 5);
      sViewsWithIds.put(R.id.login, 6);
      // Ids map to slots 1 to 7 in the order listed; with the root in slot 0, mapBindings needs
      // eight slots.
      sViewsWithIds.put(R.id.forgotPasswordTv, 7);
   }

   public FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Passing null includes tells mapBindings there are no nested layouts to bind.
      Object[] bindings 
         = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
      this.forgotPasswordTv = (TextView)bindings[7];
      this.loginButton = (RoundTextView)bindings[6];
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.timeTv = (TimeTextView)bindings[5];
      this.accountEt = (EditText)bindings[2];
      this.accountLabel = (TextView)bindings[1];
      this.passwordEt = (EditText)bindings[4];
      this.passwordLabel = (TextView)bindings[3];
      setRootTag(root);
      // Schedules the first pass, which here only clears the flag set by invalidateAll.
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          this.mDirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
          if (this.mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = this.mDirtyFlags;
          // Clearing under the lock keeps hasPendingBindings from reporting work this pass has
          // already taken.
          this.mDirtyFlags = 0;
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

   public static FragmentLoginBinding bind(View view, DataBindingComponent component) {
      // Any mismatch, including a null tag, throws before the constructor's casts run.
      if (!"layout/fragment_login_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentLoginBinding(component, view);
   }
}
