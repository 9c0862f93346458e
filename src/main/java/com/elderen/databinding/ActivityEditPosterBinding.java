/*
 * Holds typed references to a small layout with two EditText fields and keeps one nested title
 * binding in step with it. The constructor fills a four-slot array and marks itself dirty.
 * Invalidation, pending checks and execution handle this binding's flag under a lock, then forward
 * to appTitle.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elderen.R;

public class ActivityEditPosterBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public final AppActivityTitleBinding appTitle;
    public final EditText etName;
    public final EditText etSign;

    static {
        // Four slots: the root in 0, the title include in 1 under the root, and txt_name and
        // txt_sign in 2 and 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_name, 2);
        sViewsWithIds.put(R.id.txt_sign, 3);
    }

    public ActivityEditPosterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        appTitle = (AppActivityTitleBinding) bindings[1];
        // The ids txt_name and txt_sign are read into etName and etSign as EditText.
        etName = (EditText) bindings[2];
        etSign = (EditText) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero means pending until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        appTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only when this binding's own flag is zero.
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared in one lock, so an invalidation that arrives later is not lost.
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityEditPosterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Anything other than this layout's tag, including null, throws.
        if (!"layout/activity_edit_poster_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditPosterBinding(bindingComponent, view);
    }
}
