package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

/**
 * Binds the home-page mien screen: a title without bottom, a default view and one recycler view.
 */
public class HomePageMienBinding extends android.databinding.l {

    /**
     * Capacity 4 matches the constructor count. The included layouts take slots 1 and 2, and slot
     * 3 comes from sViewsWithIds.
     */
    private static final b_2 sIncludes =
            new b_2(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.a(0, new String[]{"app_activity_title_none_bottom", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title_none_bottom, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_mien, 3);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final AppActivityTitleNoneBottomBinding appActivityTitleNoneBottom;
    public final RecyclerView recyclerViewMien;
    public final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public HomePageMienBinding(android.databinding.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[2];
        this.recyclerViewMien = (RecyclerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appActivityTitleNoneBottom = (AppActivityTitleNoneBottomBinding) bindings[1];
        a(root);
        h();
    }

    public void h() {
        synchronized (this) {
            // A non-zero value keeps c() true until b() clears it. The included bindings are reset
            // right after.
            mDirtyFlags = 4;
        }
        appActivityTitleNoneBottom.h();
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
        // The included bindings are asked only once this binding's own flags are zero.
        if (appActivityTitleNoneBottom.c()) {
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
            mDirtyFlags = 0;
        }
        appActivityTitleNoneBottom.a();
        layoutDefaultView.a();
    }

    public static HomePageMienBinding bind(View view, android.databinding.d_2 component) {
        // A mismatched or null tag throws rather than binding the wrong layout.
        if (!"layout/activity_home_page_mien_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomePageMienBinding(component, view);
    }
}
