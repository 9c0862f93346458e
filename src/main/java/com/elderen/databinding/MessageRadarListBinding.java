/*
 * Data binding class for the radar list layout. The constructor finds the views once through
 * mapBindings and exposes them as final fields, and invalidation and rebinding are passed on to
 * the included title bar and default view. Because it declares no variables, setVariable and
 * onFieldChange always return false, and executeBindings only resets its flags and runs the two
 * includes.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderen.R;

public class MessageRadarListBinding extends ViewDataBinding {

    /**
     * Places the title bar at slot 2 and the default view at slot 3, both included inside the view
     * in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 7 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    public final DefaultViewBinding layoutDefaultView;
    public final LinearLayout mboundView1;
    public final LinearLayout newAddLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlDataView;
    public final SwipeRefreshLayout refreshLayout;
    public final AppActivityTitleBinding rlTitleView;
    public final TextView tvLookNum;
    /**
     * Nonzero means a rebind is pending; it is accessed only under this object's lock.
     */
    private long mDirtyFlags;

    static {
        // Eight slots: the SwipeRefreshLayout root at 0, the inner LinearLayout at 1, the includes
        // at 2 and 3, and the id-mapped views at 4 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"app_activity_title", "layout_default_view"}, new int[]{2, 3}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_data_view, 4);
        sViewsWithIds.put(R.id.lin_new_add, 5);
        sViewsWithIds.put(R.id.tv_look_num, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    public MessageRadarListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // Each field below is cast from the slot that the static tables gave its view, so the
        // tables and these casts must change together.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutDefaultView = (DefaultViewBinding) bindings[3];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Removes the tag that mapBindings relied on for this view.
        this.mboundView1.setTag(null);
        this.newAddLayout = (LinearLayout) bindings[5];
        this.recyclerView = (RecyclerView) bindings[7];
        this.rlDataView = (RelativeLayout) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.rlTitleView = (AppActivityTitleBinding) bindings[2];
        this.tvLookNum = (TextView) bindings[6];
        // Attaches this binding to the root so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MessageRadarListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout, including one with a null tag, makes this throw
        // instead of binding.
        if ("layout/activity_message_radar_list_0".equals(view.getTag())) {
            return new MessageRadarListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets this binding's flag first, then invalidates both includes, then asks for one
            // rebind.
            this.mDirtyFlags = 16L;
        }
        this.rlTitleView.invalidateAll();
        this.layoutDefaultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // True while this binding or either include has bindings still to run.
        return this.rlTitleView.hasPendingBindings() || this.layoutDefaultView.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the flags under the lock before the includes run their pending bindings
            // outside it.
            this.mDirtyFlags = 0;
        }
        this.rlTitleView.executePendingBindings();
        this.layoutDefaultView.executePendingBindings();
    }
}
