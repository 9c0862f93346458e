/*
 * Binds the interest plan screen. The root linear layout at slot 0 holds the title include at slot
 * 1 and the default-view include at slot 2, and a recycler view found by id sits at slot 3. With
 * no variables, the class only keeps a dirty flag and relays invalidateAll(), hasPendingBindings()
 * and executeBindings() to both includes after handling its own flag, so one rebind also updates
 * them.
 */
package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class InterestPlanBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes are direct children of the root (index 0), stored at slots 1 and 2 in the
        // order of the layout names.
        sIncludes.setIncludes(0, new String[]{"app_activity_title", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final LinearLayout containerLayout;
    public final AppActivityTitleBinding appActivityTitle;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1L;

    public InterestPlanBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // The count 4 matches the capacity of sIncludes: root, two includes, and one view found by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[2];
        this.containerLayout = (LinearLayout) bindings[0];
        // The root's mapping tag is cleared, and the recycler view, found by id, needs no such
        // step.
        this.containerLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.appActivityTitle = (AppActivityTitleBinding) bindings[1];
        // Stores this binding on the root view so it can be retrieved from it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings() true. executeBindings() never tests individual bits in this class.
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
        // Returns at the first pending source: own flag, then title, then default view.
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
        // The included bindings flush within this pass, so the parent's single pass covers them
        // too.
        appActivityTitle.executePendingBindings();
        layoutDefaultView.executePendingBindings();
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

    public static InterestPlanBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A root with any other tag is refused before the constructor casts its slots.
        if (!"layout/activity_interest_plan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InterestPlanBinding(component, view);
    }


}
