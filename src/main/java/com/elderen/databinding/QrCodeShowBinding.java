/*
 * Gives typed access to the four views of the QR code screen: the root, a close button, a content
 * layout and a wechatCode image. Nothing is bound and no layout is included. The dirty flag only
 * records whether a pass is pending, and each pass just clears it.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;

public class QrCodeShowBinding extends android.databinding.ViewDataBinding  {

    /**
     * No includes, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 come from these ids, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.lin_view, 2);
        sViewsWithIds.put(R.id.iv_wechat_Code, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ImageView wechatCode;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public QrCodeShowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots, indices 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wechatCode = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a nonzero flag so hasPendingBindings reports true until the next pass clears it.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no nested bindings, only this object's flags decide the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the only effect of a pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // nothing is bound in this layout
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static QrCodeShowBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag throws RuntimeException.
        if (!"layout/activity_qr_code_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QrCodeShowBinding(bindingComponent, view);
    }
}
