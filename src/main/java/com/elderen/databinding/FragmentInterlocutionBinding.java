/*
 * Binds the interlocution fragment's layout: a result ImageView and TextView, two RecyclerViews
 * and a FloatingActionButton under a LinearLayout root, with one variable, an
 * InterlocutionFragment.ClickHandler. setInterlocution stores the handler, sets dirty bit 1 and
 * schedules a rebind; executeBindings then wraps the handler in a cached
 * InterlocutionClickListener and sets it on the fab. Clicking the fab therefore calls handleClick
 * on whichever handler was bound at the last pass.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.fragment.productdetail.InterlocutionFragment;

public class FragmentInterlocutionBinding extends ViewDataBinding {
   public final RecyclerView expertsRecycler;
   private InterlocutionFragment.ClickHandler mInterlocution;
   private InterlocutionClickListener mInterlocutionClickListener;
   public final FloatingActionButton fab;
   private final LinearLayout mboundView0;
   public final RecyclerView interlocutionRecycler;
   public final ImageView resultImage;
   public final TextView resultText;
   private static final IncludedLayouts INCLUDES = null;
   private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   private long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.iv_result_img, 2);
      VIEWS_WITH_IDS.put(R.id.tv_result_text, 3);
      VIEWS_WITH_IDS.put(R.id.rv_experts, 4);
      // The fab has no entry here; it reaches slot 1 through its tag, which is why the constructor
      // clears its tag as well as the root's.
      VIEWS_WITH_IDS.put(R.id.rv_interlocution, 5);
   }

   public FragmentInterlocutionBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      Object[] bindings 
         = mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS);
      this.resultImage = (ImageView)bindings[2];
      this.mboundView0 = (LinearLayout)bindings[0];
      this.mboundView0.setTag(null);
      this.fab = (FloatingActionButton)bindings[1];
      this.fab.setTag(null);
      this.expertsRecycler = (RecyclerView)bindings[4];
      this.interlocutionRecycler = (RecyclerView)bindings[5];
      this.resultText = (TextView)bindings[3];
      setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized (this) {
          // Bit 2 marks a full refresh and bit 1 the handler variable; executeBindings tests both
          // through the mask 3.
          this.dirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
          return this.dirtyFlags != 0;
      }
   }

   public void setInterlocution(InterlocutionFragment.ClickHandler value) {
      // The field is written before the flag so the pass triggered by requestRebind sees the new
      // handler.
      this.mInterlocution = value;
      synchronized (this) {
          this.dirtyFlags |= 1;
      }
      // 3 matches the id setVariable accepts for this variable.
      notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
      }
      InterlocutionClickListener interlocutionClickListener = null;
      InterlocutionFragment.ClickHandler interlocution = mInterlocution;
      // Example: with flags 1 after setInterlocution(h), 1 & 3 is 1 and h is non-null, so the
      // cached listener is pointed at h and installed; with h null the fab gets a null listener.
      if (((dirtyFlags & 3) != 0) && (interlocution != null)) {
          if (mInterlocutionClickListener == null) {
              interlocutionClickListener = new InterlocutionClickListener();
              this.mInterlocutionClickListener = interlocutionClickListener;
          } else {
              interlocutionClickListener = this.mInterlocutionClickListener;
          }
          interlocutionClickListener = interlocutionClickListener.withInterlocution(interlocution);
      }
      if ((dirtyFlags & 3) != 0) {
          // Runs whenever either bit is set, so binding a null handler removes the fab's click
          // listener rather than leaving the old one active.
          this.fab.setOnClickListener(interlocutionClickListener);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (3 == variableId) {
         setInterlocution((InterlocutionFragment.ClickHandler) variable);
         return true;
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public static FragmentInterlocutionBinding bind(View view, DataBindingComponent component) {
      if (!"layout/fragment_interlocution_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new FragmentInterlocutionBinding(component, view);
   }

   public static class InterlocutionClickListener implements View.OnClickListener {
      private InterlocutionFragment.ClickHandler value;

      public InterlocutionClickListener withInterlocution(InterlocutionFragment.ClickHandler value) {
          this.value = value;
          // A null handler yields a null listener, letting executeBindings clear the fab's
          // listener.
          return value == null ? null : this;
      }

      @Override
      public void onClick(View arg0) {
          this.value.handleClick(arg0);
      }
   }
}
