package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

/**
 * Binds the label management screen: two recycler views for selected labels and the label library,
 * plus a title and a default view.
 */
public class LabelManageBinding extends android.databinding.l {

    /**
     * Capacity 5 matches the constructor count: root at 0, includes at 1 and 2, recycler views at
     * 3 and 4.
     */
    private static final b_2 sIncludes =
            new b_2(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.a(0, new String[]{"app_activity_title", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_label_select, 3);
        // Index 4 is cast to recyclerViewLabelLib and index 3 to recyclerViewLabelSelect. Swapping
        // either side swaps the two lists.
        sViewsWithIds.put(R.id.recyclerView_label_lib, 4);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final AppActivityTitleBinding appActivityTitle;
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerViewLabelLib;
    public final RecyclerView recyclerViewLabelSelect;
    private long mDirtyFlags = -1L;

    public LabelManageBinding(android.databinding.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerViewLabelLib = (RecyclerView) bindings[4];
        this.recyclerViewLabelSelect = (RecyclerView) bindings[3];
        this.appActivityTitle = (AppActivityTitleBinding) bindings[1];
        a(root);
        h();
    }

    public void h() {
        synchronized (this) {
            // A non-zero value makes c() report pending work until b() runs.
            mDirtyFlags = 16;
        }
        appActivityTitle.h();
        layoutDefaultView.h();
        f();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then each included binding in turn.
        if (appActivityTitle.c()) {
            return true;
        }
        if (layoutDefaultView.c()) {
            return true;
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked step.
            mDirtyFlags = 0;
        }
        appActivityTitle.a();
        layoutDefaultView.a();
    }

    public static LabelManageBinding bind(View view, android.databinding.d_2 component) {
        // The tag must match exactly, and a null tag throws.
        if (!"layout/activity_label_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LabelManageBinding(component, view);
    }
}
