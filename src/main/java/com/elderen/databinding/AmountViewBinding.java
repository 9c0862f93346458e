/*
 * Binds a counter layout: a rounded root, decrease and increase buttons and a count EditText, with
 * one variable, an AmountView, that handles clicks. setAmountView stores the value, sets dirty bit
 * 1 and schedules a rebind; executeBindings then wraps the AmountView in a reused
 * AmountViewClickListener and sets it on both buttons. A null AmountView leaves the listener null,
 * so both buttons lose their click handler.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.flyco.roundview.RoundLinearLayout;
import com.elderen.R;
import com.elderen.common.view.AmountView;

public class AmountViewBinding extends ViewDataBinding {
   private AmountView mAmountView;
   private AmountViewClickListener mAmountViewClickListener;
   public final Button decreaseButton;
   public final Button increaseButton;
   private final RoundLinearLayout mboundView0;
   public final EditText countEdit;
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.edt_count, 3);
   }

   public AmountViewBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.decreaseButton = (Button)bindings[1];
      // The two buttons are not in the id table, so mapBindings finds them through their tags;
      // clearing those tags afterwards returns them to normal use.
      this.decreaseButton.setTag(null);
      this.increaseButton = (Button)bindings[2];
      this.increaseButton.setTag(null);
      this.countEdit = (EditText)bindings[3];
      this.mboundView0 = (RoundLinearLayout)bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          // Bit 2 marks a full refresh and bit 1 a new AmountView; both fall inside the mask 3
          // that executeBindings tests.
          this.mDirtyFlags = 2;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
          return this.mDirtyFlags != 0;
      }
   }

   public void setAmountView(AmountView value) {
      this.mAmountView = value;
      synchronized (this) {
          this.mDirtyFlags |= 1;
      }
      // 2 is the same id setVariable accepts, so observers of this binding hear about the new
      // value.
      notifyPropertyChanged(2);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      AmountViewClickListener amountViewClickListener = null;
      AmountView amountView = mAmountView;
      // Example: right after construction the flags are 2, and 2 & 3 is nonzero, so the listener
      // is built if an AmountView is already set, otherwise both buttons receive null.
      if (((dirtyFlags & 3) != 0) && (amountView != null)) {
          // One listener instance is kept and repointed at each new AmountView instead of
          // allocating a new one per pass.
          if (mAmountViewClickListener == null) {
              amountViewClickListener = new AmountViewClickListener();
              this.mAmountViewClickListener = amountViewClickListener;
          } else {
              amountViewClickListener = this.mAmountViewClickListener;
          }
          amountViewClickListener = amountViewClickListener.withAmountView(amountView);
      }
      if ((dirtyFlags & 3) != 0) {
          this.decreaseButton.setOnClickListener(amountViewClickListener);
          this.increaseButton.setOnClickListener(amountViewClickListener);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (2 == variableId) {
         setAmountView((AmountView) variable);
         return true;
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public static AmountViewBinding bind(View view, DataBindingComponent component) {
      if (!"layout/amountview_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new AmountViewBinding(component, view);
   }

   public static class AmountViewClickListener implements View.OnClickListener {
      private AmountView value;

      public AmountViewClickListener withAmountView(AmountView value) {
          this.value = value;
          // Returning null for a null target makes executeBindings clear the buttons' listener.
          return value == null ? null : this;
      }

      @Override
      public void onClick(View arg0) {
          this.value.onClick(arg0);
      }
   }
}
