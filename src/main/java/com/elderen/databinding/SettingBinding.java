/*
 * Maps the settings screen and routes clicks on four of its rows to one handler. The rows are
 * cache, password, version and logout, and the screen also has a version text, a cache size text
 * and an included title layout. setHandler, or setVariable with id 3, stores the handler and sets
 * bit 0x2, while invalidateAll sets bit 0x4 and invalidates the title. executeBindings clears the
 * flags under the lock, attaches a single shared listener to the four rows when either bit is set,
 * and then flushes the nested title binding.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.mine.setting.SettingActivity;

public class SettingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 slots, indices 0 to 7. Entry 0, the root, places the title include in slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {5},
            new int[] {com.elderen.R.layout.app_activity_title});
        // Slots 6 and 7 come from these ids, and slots 1 to 4 hold the rows that get listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_version, 6);
        sViewsWithIds.put(R.id.text_cash_size, 7);
    }
    // views
    @NonNull
    public final android.widget.TextView cacheSizeText;
    @NonNull
    private final android.widget.RelativeLayout cacheLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout settingPassword;
    @NonNull
    public final android.widget.RelativeLayout settingVersion;
    @NonNull
    public final android.widget.RelativeLayout settingLoginOut;
    @NonNull
    public final android.widget.TextView versionText;
    // variables
    @Nullable
    private SettingActivity.SettingClickHandler mHandler;
    @NonNull
    public final com.elderen.databinding.AppActivityTitleBinding activityTitle;
    // listeners
    private SettingClickListener mHandlerClickListener;

    public SettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the count of observed local fields, though onFieldChange never reacts to
        // one.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cacheSizeText = (android.widget.TextView) bindings[7];
        this.cacheLayout = (android.widget.RelativeLayout) bindings[2];
        // Clears the mapping tag on each row that gets a listener, and on the root.
        this.cacheLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.settingPassword = (android.widget.RelativeLayout) bindings[3];
        this.settingPassword.setTag(null);
        this.settingLoginOut = (android.widget.RelativeLayout) bindings[1];
        this.settingLoginOut.setTag(null);
        this.settingVersion = (android.widget.RelativeLayout) bindings[4];
        this.settingVersion.setTag(null);
        this.versionText = (android.widget.TextView) bindings[6];
        this.activityTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4, which is inside the 0x6 mask, so the next pass reattaches the
     * row listeners.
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
     * Stores the handler before setting bit 0x2 so the next pass reads it. For example, flags 0
     * become 0x2, and 0x2 & 0x6 is nonzero, so the rows are rewired. A null handler removes the
     * rows' listeners on that pass.
     */
    public void setHandler(@Nullable SettingActivity.SettingClickHandler handler) {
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
        // Snapshot and clear happen in one locked step, so a setHandler call during the pass
        // re-marks its bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elderen.activity.mine.setting.SettingActivity.SettingClickHandler handler = mHandler;
        SettingClickListener handlerClickListener = null;

        // 0x6 covers the handler bit 0x2 and the full-invalidate bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                if (handler != null) {
                    // Created on first use and reused afterwards, so all four rows share one
                    // listener instance.
                    handlerClickListener = (mHandlerClickListener == null) ? (mHandlerClickListener = new SettingClickListener()) : mHandlerClickListener;
                    handlerClickListener = handlerClickListener.withHandler(handler);
                }

                // Also runs with a null listener, which clears the listeners set by an earlier
                // pass.
                this.cacheLayout.setOnClickListener(handlerClickListener);
                this.settingPassword.setOnClickListener(handlerClickListener);
                this.settingLoginOut.setOnClickListener(handlerClickListener);
                this.settingVersion.setOnClickListener(handlerClickListener);
        }
        // The nested title is flushed after this layout's own bindings.
        activityTitle.executePendingBindings();
    }
    // Listener Stub Implementations
    public static class SettingClickListener implements android.view.View.OnClickListener{
        private SettingActivity.SettingClickHandler value;
        /**
         * Returning null for a null handler lets setOnClickListener clear the listener.
         */
        public SettingClickListener withHandler(SettingActivity.SettingClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Every row calls the same method with the clicked view. The listener is attached only
            // after withHandler got a non-null handler.
            this.value.onOptionClick(view); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (3 == variableId) {
            setHandler((SettingActivity.SettingClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SettingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag throws RuntimeException before any mapping.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
}
