/*
 * Binds the label manage screen. The root linear layout at slot 0 holds the title include at slot
 * 1, the default-view include at slot 2, and two recycler views found by id at slots 3 and 4. No
 * variables or observables are bound. The class keeps one dirty flag and passes invalidation,
 * pending checks and execution on to both includes, so a single rebind of this binding also
 * flushes them.
 */
package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class LabelManageBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 places both includes directly under the root. Their names, slots and layout ids
        // are paired by array position.
        sIncludes.setIncludes(0, new String[]{"app_activity_title", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        // The select list takes slot 3 and the library list slot 4, and the casts in the
        // constructor read them back at those indices.
        sViewsWithIds.put(R.id.recyclerView_label_select, 3);
        sViewsWithIds.put(R.id.recyclerView_label_lib, 4);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final AppActivityTitleBinding appActivityTitle;
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerViewLabelLib;
    public final RecyclerView recyclerViewLabelSelect;
    private long mDirtyFlags = -1L;

    public LabelManageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // The count 5 matches the capacity of sIncludes and covers slots 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's mapping tag is cleared. Both recycler views were found by id.
        this.rootLayout.setTag(null);
        this.recyclerViewLabelLib = (RecyclerView) bindings[4];
        this.recyclerViewLabelSelect = (RecyclerView) bindings[3];
        this.appActivityTitle = (AppActivityTitleBinding) bindings[1];
        // Records this binding on the root view for later lookup from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A non-zero value makes hasPendingBindings() report pending work until executeBindings() runs.
            mDirtyFlags = 16;
        }
        appActivityTitle.invalidateAll();
        layoutDefaultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The first pending source found ends the check: own flag, then title, then default view.
        if (appActivityTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutDefaultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The includes are flushed as part of this pass, so they never lag behind the parent.
        appActivityTitle.executePendingBindings();
        layoutDefaultView.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LabelManageBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The root must carry this layout's tag, or construction is refused with a
        // RuntimeException.
        if (!"layout/activity_label_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LabelManageBinding(component, view);
    }
}
