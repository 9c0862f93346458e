package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

/**
 * Binds the message list screen: a title, a default view and one recycler view.
 */
public class MessageListBinding extends android.databinding.l {

    /**
     * Capacity 4 matches the constructor count, with the includes at slots 1 and 2 and the
     * recycler view at 3.
     */
    private static final b_2 sIncludes =
            new b_2(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.a(0, new String[]{"app_activity_title", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final LinearLayout containerLayout;
    public final AppActivityTitleBinding appActivityTitle;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1L;

    public MessageListBinding(android.databinding.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[2];
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.appActivityTitle = (AppActivityTitleBinding) bindings[1];
        a(root);
        h();
    }

    public void h() {
        synchronized (this) {
            // A non-zero value makes c() report work until b() runs. The included bindings are
            // reset afterwards.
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
        // Own flags are checked first, then each included binding.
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
            // Read and clear happen in one locked step, so no update between them is lost.
            mDirtyFlags = 0;
        }
        appActivityTitle.a();
        layoutDefaultView.a();
    }

    public static MessageListBinding bind(View view, android.databinding.d_2 component) {
        // A tag mismatch or a null tag throws.
        if (!"layout/activity_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageListBinding(component, view);
    }
}
