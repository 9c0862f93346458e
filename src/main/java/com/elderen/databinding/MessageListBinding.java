/*
 * Binds the message list screen. The root linear layout at slot 0 holds the title include at slot
 * 1 and the default-view include at slot 2, and a recycler view found by id is at slot 3. With no
 * variables bound, the class keeps a dirty flag and passes invalidateAll(), hasPendingBindings()
 * and executeBindings() on to both includes after handling its own flag, so one rebind refreshes
 * the whole tree.
 */
package com.elderen.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class MessageListBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes are direct children of the root (index 0), and the three arrays pair each
        // layout name with its slot and layout id.
        sIncludes.setIncludes(0, new String[]{"app_activity_title", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public final DefaultViewBinding layoutDefaultView;
    public final LinearLayout containerLayout;
    public final AppActivityTitleBinding appActivityTitle;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1L;

    public MessageListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // The count 4 matches the capacity of sIncludes: root, two includes, one id view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[2];
        this.containerLayout = (LinearLayout) bindings[0];
        // The root's mapping tag is cleared, and the recycler view, found by id, needs no such
        // step.
        this.containerLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.appActivityTitle = (AppActivityTitleBinding) bindings[1];
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A non-zero value makes hasPendingBindings() report work until executeBindings() runs. The included bindings are
            // reset afterwards.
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
        // Stops at the first pending source: own flag, then title, then default view.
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
        // The includes are flushed in the same pass as the parent, so a single call covers all
        // three.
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

    public static MessageListBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A root with any other tag is refused before any slot is cast.
        if (!"layout/activity_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageListBinding(component, view);
    }
}
