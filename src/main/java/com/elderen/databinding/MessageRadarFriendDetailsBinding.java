/*
 * Data binding class for the radar friend details layout. It finds the layout's views once through
 * mapBindings, exposes them as final fields, and passes invalidation and rebinding on to its two
 * included layouts. It declares no variables of its own, so setVariable and onFieldChange always
 * return false, and executeBindings only clears its flags before running the included bindings.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageRadarFriendDetailsBinding extends ViewDataBinding {

    /**
     * Lists the layouts included inside view slot 1: the title bar goes to slot 2 and the default
     * view to slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 8 of the bindings array so that mapBindings can place them.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView civHeadIcon;
    public final DefaultViewBinding layoutDefaultView;
    public final LinearLayout mboundView1;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final AppActivityTitleNoneBottomBinding rlTitleView;
    public final TextView tvLookNum;
    public final TextView tvNickname;
    public final TextView tvTime;
    /**
     * Nonzero while a rebind is pending; it is read and written only under this object's lock.
     */
    private long mDirtyFlags;

    static {
        // The array has 9 slots: the root at 0, the inner LinearLayout at 1, the two includes at 2
        // and 3, and the id-mapped views at 4 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"app_activity_title_none_bottom", "layout_default_view"}, new int[]{2, 3}, new int[]{R.layout.app_activity_title_none_bottom, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civ_head_icon, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_look_num, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }

    public MessageRadarFriendDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // Slot numbers must match the static tables above, because each field below is cast from
        // its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.civHeadIcon = (CircleImageView) bindings[4];
        this.layoutDefaultView = (DefaultViewBinding) bindings[3];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the tags that mapBindings used to locate the bound views.
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.rlTitleView = (AppActivityTitleNoneBottomBinding) bindings[2];
        this.tvLookNum = (TextView) bindings[7];
        this.tvNickname = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[6];
        // Stores this binding on the root view so it can be looked up from the view later.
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

    public static MessageRadarFriendDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws.
        if ("layout/activity_message_radar_friend_details_0".equals(view.getTag())) {
            return new MessageRadarFriendDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, then each include, and asks for a single rebind of the
            // whole tree.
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
        // Pending if this binding or either include still has work left.
        return this.rlTitleView.hasPendingBindings() || this.layoutDefaultView.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Flags are cleared under the lock, and the includes then run their own pending
            // bindings outside it.
            this.mDirtyFlags = 0;
        }
        this.rlTitleView.executePendingBindings();
        this.layoutDefaultView.executePendingBindings();
    }
}
