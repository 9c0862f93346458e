/*
 * Maps the reset password screen's views and attaches a submit handler to its confirm button. The
 * handler is set through setHandler, or through setVariable with id 3, and marks dirty bit 0x2.
 * invalidateAll sets bit 0x4 and also invalidates the nested title layout. executeBindings
 * snapshots and clears the flags under the object lock, rebuilds the shared click listener when
 * either bit is set, and then flushes the nested title binding.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.login.ResetPasswordActivity;

public class ResetPasswordBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots, indices 0 to 4. Entry 0 is the root, whose title include fills slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {2},
            new int[] {com.elderen.R.layout.app_activity_title});
        // Slots 3 and 4 come from these ids, and the confirm button sits in slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.newPasswordTv, 3);
        sViewsWithIds.put(R.id.txt_password, 4);
    }
    // views
    @NonNull
    public final com.flyco.roundview.RoundTextView confirmButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView newPasswordText;
    @NonNull
    public final android.widget.EditText passwordEdit;
    // variables
    @Nullable
    private com.elderen.activity.login.ResetPasswordActivity.SubmitClickHandler mHandler;
    // listeners
    private ResetPasswordClickListener mHandlerClickListener;
    @NonNull
    public final com.elderen.databinding.AppActivityTitleBinding activityTitle;

    public ResetPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the count of observed local fields, though onFieldChange never reacts to
        // one.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.confirmButton = (com.flyco.roundview.RoundTextView) bindings[1];
        // Clears the tag the confirm button carried for mapping, as is done for the root.
        this.confirmButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newPasswordText = (android.widget.TextView) bindings[3];
        this.activityTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[2];
        this.passwordEdit = (android.widget.EditText) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than OR-ing into them, which is enough to enter the
     * listener branch in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        activityTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A stale nested title also counts as pending work.
        if (activityTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the handler before setting bit 0x2 so the next pass sees it. For example, with flags
     * at 0, this call makes them 0x2, and 0x2 & 0x6 is nonzero, so the listener is rebuilt. A null
     * handler clears the confirm button's listener on that pass.
     */
    public void setHandler(@Nullable ResetPasswordActivity.SubmitClickHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 is the id that setVariable maps to this handler.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a setHandler call during the pass sets
        // its bit again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elderen.activity.login.ResetPasswordActivity.SubmitClickHandler handler = mHandler;
        ResetPasswordClickListener handlerClickListener = null;

        // 0x6 covers the handler bit 0x2 and the full-invalidate bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                if (handler != null) {
                    // A single listener instance is created on first use and reused for every
                    // later handler.
                    handlerClickListener = (mHandlerClickListener == null) ? (mHandlerClickListener = new ResetPasswordClickListener()) : mHandlerClickListener;
                    handlerClickListener = handlerClickListener.withHandler(handler);
                }

                // Set even when handlerClickListener is null, which removes a listener attached by
                // an earlier pass.
                this.confirmButton.setOnClickListener(handlerClickListener);
        }
        // The nested title is flushed after this layout's own bindings.
        activityTitle.executePendingBindings();
    }
    // Listener Stub Implementations
    public static class ResetPasswordClickListener implements android.view.View.OnClickListener{
        private ResetPasswordActivity.SubmitClickHandler value;
        /**
         * Returns null for a null handler so that setOnClickListener clears the listener.
         */
        public ResetPasswordClickListener withHandler(ResetPasswordActivity.SubmitClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Called only while the listener is attached, which happens only after withHandler got
            // a non-null handler.
            this.value.onSubmitClick(view); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (3 == variableId) {
            setHandler((ResetPasswordActivity.SubmitClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ResetPasswordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag throws RuntimeException.
        if (!"layout/activity_reset_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetPasswordBinding(bindingComponent, view);
    }
}
