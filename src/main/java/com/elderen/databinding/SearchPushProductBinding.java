/*
 * Maps the search screen, which has two RecyclerViews and two included layouts: a search title in
 * slot 1 and a default view in slot 2, both under the root. No variables or listeners are bound.
 * Invalidation, pending checks and execution are forwarded to both nested bindings, always in the
 * order search title then default view.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;

public class SearchPushProductBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots, indices 0 to 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // Entry 0, the root, holds two includes: app_activity_search_title goes to slot 1 and
        // layout_default_view to slot 2, matching the casts in the constructor.
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_search_title", "layout_default_view"},
            new int[] {1, 2},
            new int[] {com.elderen.R.layout.app_activity_search_title, com.elderen.R.layout.layout_default_view});
        // For example, R.id.recycler_view_name maps to slot 3, which becomes nameRecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_name, 3);
        sViewsWithIds.put(R.id.search_recycler_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView searchRecyclerView;
    @NonNull
    public final com.elderen.databinding.DefaultViewBinding defaultView;
    @NonNull
    public final android.support.v7.widget.RecyclerView nameRecyclerView;
    @NonNull
    public final com.elderen.databinding.AppActivitySearchTitleBinding searchTitle;

    public SearchPushProductBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 2 as the count of observed local fields, though onFieldChange never reacts to
        // one.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.defaultView = (com.elderen.databinding.DefaultViewBinding) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameRecyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.searchRecyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.searchTitle = (com.elderen.databinding.AppActivitySearchTitleBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a nonzero flag and invalidates both nested bindings, so one call marks the whole screen
     * stale.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        searchTitle.invalidateAll();
        defaultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either nested binding having pending work makes this binding report pending too.
        if (searchTitle.hasPendingBindings()) {
            return true;
        }
        if (defaultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, which pairs with hasPendingBindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        searchTitle.executePendingBindings();
        // Runs after the search title, so both nested bindings are flushed on every pass.
        defaultView.executePendingBindings();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SearchPushProductBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag throws RuntimeException.
        if (!"layout/activity_search_push_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchPushProductBinding(bindingComponent, view);
    }
}
