/*
 * Binds the forgot-password screen and attaches one click-handler variable to its two clickable
 * views. The constructor maps the root at slot 0, the clickable views at slots 1 and 2, the
 * included title at slot 3 and the views found by id at slots 4 to 7. setListener(), or
 * setVariable() with id 3, stores the handler, sets dirty bit 2 and schedules a rebind.
 * executeBindings() then wraps the handler in a reused ClickHandler and sets it on both views, or
 * sets null when no handler is held. invalidateAll() also causes this reattachment, through bit 4,
 * and resets the included title.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flyco.roundview.RoundTextView;
import com.elderen.R;
import com.elderen.activity.login.ForgotPasswordActivity;
import com.elderen.common.view.TimeTextView;

public class ForgotPasswordBinding extends android.databinding.ViewDataBinding {

    /**
     * Capacity 8 matches the count passed to mapBindings(). It covers indices 0 to 7, with the title at slot
     * 3 and the id views at 4 to 7.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title include is a direct child of the root (index 0) and is stored at slot 3, after
        // the two tagged clickable views.
        sIncludes.setIncludes(0, new String[]{"app_activity_title"},
                new int[]{3}, new int[]{R.layout.app_activity_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_phone, 4);
        sViewsWithIds.put(R.id.txt_phone, 5);
        sViewsWithIds.put(R.id.lin_code, 6);
        sViewsWithIds.put(R.id.txt_code, 7);
    }

    public final TimeTextView timeTextView;
    public final AppActivityTitleBinding appActivityTitle;
    public final LinearLayout linCode;
    public final EditText txtCode;
    public final LinearLayout linPhone;
    public final RoundTextView roundTextView;
    public final EditText txtPhone;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ForgotPasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 sizes the base class's table of observed local fields, and onFieldChange() answers
        // false for it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.linCode = (LinearLayout) bindings[6];
        this.linPhone = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roundTextView = (RoundTextView) bindings[2];
        // Slots 1 and 2 are the views that receive click listeners in executeBindings(). Their
        // mapping tags are cleared once they are found.
        this.roundTextView.setTag(null);
        this.timeTextView = (TimeTextView) bindings[1];
        this.timeTextView.setTag(null);
        this.appActivityTitle = (AppActivityTitleBinding) bindings[3];
        this.txtCode = (EditText) bindings[7];
        this.txtPhone = (EditText) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside the mask 6 that executeBindings() tests, so a full rebind also reattaches the
            // click listeners.
            mDirtyFlags = 4;
        }
        appActivityTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appActivityTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Setting bit 2 makes the next executeBindings() reattach the handler. A null listener clears the click
     * handlers of both views.
     */
    public void setListener(ForgotPasswordActivity.ButtonClickHandler listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Id 3 is the same id that setVariable() dispatches on, so property observers and
        // setVariable() agree on which variable changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read into a local once, and this same value decides both whether to wrap
        // and what gets wrapped.
        ForgotPasswordActivity.ButtonClickHandler listener = this.listener;
        // Stays null unless a handler is held, so the views get a null listener when none is set.
        android.view.View.OnClickListener androidViewViewOnClickListenerListenerOnButtonClickAndroidViewView = null;

        // Mask 6 covers bit 2 from setListener() and bit 4 from invalidateAll(). For example,
        // after setListener(h) the flags are 2, and 2 & 6 = 2, so the listener is rebuilt. With
        // flags 0 both blocks are skipped and the views keep their current listener.
        if ((dirtyFlags & 6) != 0) {

            if (listener != null) {
                // One ClickHandler is created lazily and reused across passes. wrap() only changes
                // the handler it forwards to.
                if (mOnClickListener == null) {
                    mOnClickListener = new ClickHandler();
                }
                mOnClickListener.wrap(listener);
                androidViewViewOnClickListenerListenerOnButtonClickAndroidViewView = mOnClickListener;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // Both views share one listener instance, so the handler can tell which view was
            // clicked only from the View passed to onButtonClick().
            this.roundTextView.setOnClickListener(androidViewViewOnClickListenerListenerOnButtonClickAndroidViewView);
            this.timeTextView.setOnClickListener(androidViewViewOnClickListenerListenerOnButtonClickAndroidViewView);
        }
        appActivityTitle.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A matching id casts the value to the handler type, so a value of another type throws
        // ClassCastException here. Null passes the cast and clears both listeners on the next
        // pass.
        if (3 == variableId) {
            setListener((ForgotPasswordActivity.ButtonClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ForgotPasswordBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The root must carry this layout's tag, or binding fails before the constructor's casts
        // run.
        if (!"layout/activity_forgot_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ForgotPasswordBinding(component, view);
    }

    /**
     * Written by setListener() and copied into a local once per executeBindings() pass.
     */
    private ForgotPasswordActivity.ButtonClickHandler listener;
    /**
     * Created on the first pass that holds a non-null handler, then kept for the life of the
     * binding.
     */
    private ClickHandler mOnClickListener;

    /**
     * Forwards clicks to the wrapped handler. executeBindings() attaches it only after a non-null listener has
     * been wrapped.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        private ForgotPasswordActivity.ButtonClickHandler listener;

        /**
         * Returns null for a null handler, so a caller can use the result directly as the listener
         * to set. executeBindings() wraps only non-null handlers.
         */
        public ClickHandler wrap(ForgotPasswordActivity.ButtonClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view unchanged, which lets one handler serve both views.
            listener.onButtonClick(arg0);
        }
    }
}
