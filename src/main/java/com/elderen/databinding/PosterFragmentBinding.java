/*
 * Binds the poster fragment layout: a private LinearLayout root and a public poster RecyclerView.
 * No variables or observed fields exist, so setVariable and onFieldChange return false, and
 * executeBindings only clears the single dirty bit set by invalidateAll. bind throws unless the
 * root has the expected layout tag.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class PosterFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id in slot 1; the root is the tagged view in slot 0.
        sViewsWithIds.put(R.id.recyclerView_poster, 1);
    }

    public final RecyclerView recyclerViewPoster;
    /**
     * Kept only so the constructor can clear its tag.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public PosterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, one for each view cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerViewPoster = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, so hasPendingBindings is true exactly until the next
            // executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reset under the lock so a concurrent invalidateAll sets a fresh bit instead of being
            // overwritten; no view is written afterwards.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PosterFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a null or different tag makes bind throw rather than build a binding over
        // the wrong views.
        if (!"layout/fragment_poster_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PosterFragmentBinding(bindingComponent, view);
    }
}
