/*
 * Binds the login screen, whose views include a tab layout, two login blocks, account, password,
 * phone and code fields, a countdown text view, a login button and a forgot-password text. Every
 * view except the root is found by resource id and stored in slots 1 to 13, with the root at slot
 * 0. No includes, variables or observables are bound. The binding only exposes the views as fields
 * and keeps a dirty flag, which invalidateAll() sets and executeBindings() clears.
 */
package com.elderen.databinding;

import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.elderen.R;
import com.elderen.common.view.ClearEditText;
import com.elderen.common.view.TimeTextView;

public class LoginBinding extends android.databinding.ViewDataBinding {

    /**
     * A null include table means mapBindings() reserves no slots for included layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot is read back by the cast of the same index in the constructor. All 13 slots
        // must stay below the count 14 given to mapBindings().
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.lin_password_login, 2);
        sViewsWithIds.put(R.id.userAccountTv, 3);
        sViewsWithIds.put(R.id.txt_account, 4);
        sViewsWithIds.put(R.id.userPasswordTv, 5);
        sViewsWithIds.put(R.id.txt_password, 6);
        sViewsWithIds.put(R.id.lin_code_login, 7);
        sViewsWithIds.put(R.id.txt_phone, 8);
        sViewsWithIds.put(R.id.txt_code, 9);
        sViewsWithIds.put(R.id.ttv_time, 10);
        sViewsWithIds.put(R.id.rtv_login, 11);
        sViewsWithIds.put(R.id.tv_forgot_password, 12);
        sViewsWithIds.put(R.id.textView5, 13);
    }

    public final LinearLayout linCodeLogin;
    public final LinearLayout linPasswordLogin;
    public final RoundTextView rtvLogin;
    public final TabLayout tabLayout;
    public final TextView textView5;
    public final TimeTextView ttvTime;
    public final TextView tvForgotPassword;
    public final ClearEditText etAccount;
    public final EditText etCode;
    public final ClearEditText etPassword;
    public final ClearEditText etPhone;
    public final TextView tvUserAccount;
    public final TextView tvUserPassword;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 covers the root at slot 0 plus the 13 id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.linCodeLogin = (LinearLayout) bindings[7];
        this.linPasswordLogin = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's mapping tag is cleared, and the other views were found by id and keep theirs.
        this.rootLayout.setTag(null);
        this.rtvLogin = (RoundTextView) bindings[11];
        this.tabLayout = (TabLayout) bindings[1];
        this.textView5 = (TextView) bindings[13];
        this.ttvTime = (TimeTextView) bindings[10];
        this.tvForgotPassword = (TextView) bindings[12];
        // The account, password and phone fields are cast to ClearEditText and the code field to
        // plain EditText. Each cast must match the view's class in the layout, or construction
        // throws ClassCastException.
        this.etAccount = (ClearEditText) bindings[4];
        this.etCode = (EditText) bindings[9];
        this.etPassword = (ClearEditText) bindings[6];
        this.etPhone = (ClearEditText) bindings[8];
        this.tvUserAccount = (TextView) bindings[3];
        this.tvUserPassword = (TextView) bindings[5];
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // With no variables, invalidateAll() is the only place these flags become non-zero.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole pass, and hasPendingBindings() returns false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LoginBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A root without this layout's tag is refused before any slot is cast.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginBinding(component, view);
    }
}
