/*
 * Maps the client selection screen: a back button, a filter field, a search icon, a list, a side
 * index bar with its dialog text, and an included default view. The include table puts the default
 * view's binding in slot 2, inside the RelativeLayout at slot 1, which itself sits under the
 * LinearLayout root at slot 0. No variables are bound. The binding cycle only tracks a dirty flag
 * and keeps the nested default view in step.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;

public class SelectClientBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 9 slots, indices 0 to 8, matching the highest id slot, 8.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        // Entry 1 is the RelativeLayout rootRelative, whose single include fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_default_view"},
            new int[] {2},
            new int[] {com.elderen.R.layout.layout_default_view});
        // For example, R.id.dialog maps to slot 7, which is cast to the TextView dialogText, and
        // R.id.sideBar maps to slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_backButton, 3);
        sViewsWithIds.put(R.id.filter_edit, 4);
        sViewsWithIds.put(R.id.img_search, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.dialog, 7);
        sViewsWithIds.put(R.id.sideBar, 8);
    }
    // views
    @NonNull
    public final com.elderen.common.view.ClearEditText filterEdit;
    @NonNull
    public final android.widget.TextView dialogText;
    @NonNull
    public final android.widget.ImageView searchImage;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    private final android.widget.RelativeLayout rootRelative;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.elderen.common.spell.SideBar sideBar;
    @NonNull
    public final com.elderen.databinding.DefaultViewBinding defaultView;

    public SelectClientBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the count of observed local fields, though onFieldChange never reacts to
        // one.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.defaultView = (com.elderen.databinding.DefaultViewBinding) bindings[2];
        this.dialogText = (android.widget.TextView) bindings[7];
        this.filterEdit = (com.elderen.common.view.ClearEditText) bindings[4];
        this.backButton = (android.widget.ImageView) bindings[3];
        this.searchImage = (android.widget.ImageView) bindings[5];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Both layouts at slots 0 and 1 have their mapping tags cleared, because each was matched
        // by its slot rather than by an id.
        this.rootLayout.setTag(null);
        this.rootRelative = (android.widget.RelativeLayout) bindings[1];
        this.rootRelative.setTag(null);
        this.sideBar = (com.elderen.common.spell.SideBar) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero flag and also invalidates the nested default view, so the next
                // pass rebinds it.
                mDirtyFlags = 0x8L;
        }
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
        // A stale nested default view also counts as pending work.
        if (defaultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags under the lock even though none is read, so hasPendingBindings
            // turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        defaultView.executePendingBindings();
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SelectClientBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different root tag throws RuntimeException.
        if (!"layout/activity_select_client_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectClientBinding(bindingComponent, view);
    }
}
