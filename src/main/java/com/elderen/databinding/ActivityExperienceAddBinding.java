/*
 * Holds typed references to a layout with an EditText and a TextView, and keeps one nested title
 * binding in step with it. The constructor fills a four-slot array and marks itself dirty.
 * Invalidation, pending checks and execution work on this binding's flag under a lock and then
 * forward to appTitle. No variables or observed fields are handled.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

public class ActivityExperienceAddBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final EditText etExperience;
    private long mDirtyFlags = -1L;
    public final AppActivityTitleBinding appTitle;
    public final TextView tvTextCount;

    static {
        // Four slots: the root in 0, the title include in 1, text_experience in 2 and
        // tv_text_count in 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{1}, new int[]{R.layout.app_activity_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_experience, 2);
        sViewsWithIds.put(R.id.tv_text_count, 3);
    }

    public ActivityExperienceAddBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // The id text_experience is read into etExperience as an EditText.
        etExperience = (EditText) bindings[2];
        appTitle = (AppActivityTitleBinding) bindings[1];
        tvTextCount = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero means pending until executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        appTitle.invalidateAll();
        // Schedules the execution for later; invalidateAll itself updates no view.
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
            // Read and cleared in one lock, so an invalidation arriving afterwards is kept.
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

    public static ActivityExperienceAddBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not tagged for this layout, including one with no tag, throws.
        if (!"layout/activity_experience_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityExperienceAddBinding(bindingComponent, view);
    }
}
