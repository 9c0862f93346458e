/*
 * Connects an inflated photo-zoom layout to typed fields for its close button and image. With no
 * included layouts and no bound variables, mapBindings only needs the root and the two id'd views,
 * and binding passes do nothing but clear the dirty bit. The constructor still runs invalidateAll,
 * so one pass is scheduled after inflation.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elderen.R;

/**
 * Binds the full-screen photo view: a close button and the image, both found by id.
 */
public class ActivityMienPhotoZoomBinding extends ViewDataBinding {

    /**
     * No includes, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The close button takes slot 1 and the image slot 2, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.miv_image, 2);
    }

    public final ImageView imgClose;
    public final ImageView mivImage;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityMienPhotoZoomBinding(DataBindingComponent bindingComponent, View root) {
        // 0 because no observable fields are watched.
        super(bindingComponent, root, 0);
        // Three slots: root plus the two id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout marker tag is cleared after mapping; setRootTag then links this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.imgClose = (ImageView) bindings[1];
        this.mivImage = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Unlike bindings with includes, there are no children to ask, so the flag alone
            // decides.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so resetting the flag completes the pass.
            mDirtyFlags = 0;
        }
    }

    public static ActivityMienPhotoZoomBinding bind(View view, DataBindingComponent component) {
        // Only the root of this layout has this marker tag; other views throw.
        if (!"layout/activity_mien_photo_zoom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMienPhotoZoomBinding(component, view);
    }
}
