/*
 * Holds the root of a layout whose only bound content is an included title, and keeps that title
 * binding in step with it. The constructor fills a two-slot array, clears the root's tag and marks
 * itself dirty. Later calls handle this binding's flag under a lock and forward to appTitle.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class ActivityEditQuestionBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public final AppActivityTitleBinding appTitle;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
        // No id table: slot 0 is the root and slot 1 the title include, so no other view gets a
        // field.
        sViewsWithIds = null;
    }

    public ActivityEditQuestionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local field, the title binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        appTitle = (AppActivityTitleBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero means pending; only zero versus non-zero is tested.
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
        // Reached only when this binding's own flag is zero.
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
            // Read and cleared in one lock, so a later invalidation is kept for the next run.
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

    public static ActivityEditQuestionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Anything other than this layout's tag, null included, throws.
        if (!"layout/activity_edit_question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditQuestionBinding(bindingComponent, view);
    }
}
