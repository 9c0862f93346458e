/*
 * Binds the image zoom screen, which has a root linear layout at slot 0 and a zoomable photo view
 * found by id at slot 1. There are no includes, variables or observables. The binding exposes the
 * photo view as a field and keeps one dirty flag, which invalidateAll() sets and executeBindings()
 * clears.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

import uk.co.senab.photoview.PhotoView;

public class ImageZoomBinding extends android.databinding.ViewDataBinding {

    /**
     * A null include table tells mapBindings() that no included layouts need slots.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.miv_image, 1);
    }

    public final PhotoView imageView;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ImageZoomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 2 covers the root at slot 0 and the photo view at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's mapping tag is cleared, and the photo view, found by id, keeps its tag.
        this.rootLayout.setTag(null);
        this.imageView = (PhotoView) bindings[1];
        // Records this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings() true until the next executeBindings()
            // pass.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Nothing is bound from the flags. Clearing them is what makes hasPendingBindings() return false
        // afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ImageZoomBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The root must carry this layout's tag, or a RuntimeException showing the actual tag is
        // thrown.
        if (!"layout/activity_image_zoom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageZoomBinding(component, view);
    }
}
