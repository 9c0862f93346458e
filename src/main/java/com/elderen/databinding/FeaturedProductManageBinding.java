/*
 * Binds the featured-product manage screen to its inflated view tree. The constructor maps the
 * views into a slot array: the swipe-refresh root at slot 0, a linear layout at slot 1 holding two
 * included layouts at slots 2 and 3, and two views found by id at slots 4 and 5. No variables are
 * bound. The binding keeps one dirty flag and passes invalidation, pending checks and execution on
 * to the two included bindings. invalidateAll() marks everything dirty and schedules a rebind, and
 * a later executeBindings() clears the flag and flushes both includes.
 */
package com.elderen.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

public class FeaturedProductManageBinding extends android.databinding.ViewDataBinding {

    /**
     * Capacity 6 matches the count passed to mapBindings() in the constructor and covers indices 0 to 5.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes sit inside the view at slot 1. The layout names, target slots and layout
        // ids are paired by position across the three arrays, so the title goes to slot 2 and the
        // default view to slot 3.
        sIncludes.setIncludes(1, new String[]{"app_activity_title", "layout_default_view"},
                new int[]{2, 3}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id take the slots after the includes. Changing a slot here needs
        // the same change in the matching cast in the constructor.
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.tv_add_product, 5);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final AppActivityTitleBinding appActivityTitle;
    public final RecyclerView recyclerView;
    public final TextView tvAddProduct;
    public final SwipeRefreshLayout swipeRefreshLayout;
    private final LinearLayout linearLayout;
    /**
     * invalidateAll() at the end of the constructor replaces this value.
     */
    private long mDirtyFlags = -1L;

    public FeaturedProductManageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 sizes the base class's table of observed local fields, and onFieldChange() answers
        // false for every id.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[3];
        this.linearLayout = (LinearLayout) bindings[1];
        // Clears the binding tag that mapBindings() used to locate this layout. The recycler view
        // and text view were found by id, so their tags are left alone.
        this.linearLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.appActivityTitle = (AppActivityTitleBinding) bindings[2];
        this.tvAddProduct = (TextView) bindings[5];
        // Records this binding on the root view, so the binding can be retrieved from the view
        // later.
        setRootTag(root);
        // Runs last so that every final field is assigned before a rebind is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings() report pending work until executeBindings() clears it.
            mDirtyFlags = 8;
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
        // The checks stop at the first source that reports work: the own flag first, then the
        // title, then the default view.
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
        // The included bindings flush inside the parent's pass, so one executePendingBindings() on
        // this binding updates all three.
        appActivityTitle.executePendingBindings();
        layoutDefaultView.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FeaturedProductManageBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The root must carry the tag written for this layout. A view inflated from any other
        // layout fails here, before any cast in the constructor runs.
        if (!"layout/activity_featured_product_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeaturedProductManageBinding(component, view);
    }

}
