/*
 * Connects an inflated radar forward-details layout to typed fields: title bar and load-state view
 * are included bindings, and the refresh container, sharer header with avatar, nickname and time,
 * content, counts and list are found by id. The constructor fills twelve slots with mapBindings,
 * casts each into its field and calls invalidateAll to schedule the first pass. Since no variables
 * are bound, executeBindings only clears the dirty bit and forwards to the two children. The views
 * are filled directly by callers.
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

/**
 * Binds the radar forward details: the title bar (appTitle) and the load-state view
 * (defaultView) are included under the root; the sharer header, the counts and the list are
 * found by id.
 */
public class ActivityMessageRadarTranspondDetailsBinding extends ViewDataBinding {

    /**
     * Twelve slots: root, two includes and nine id'd views; mapBindings is passed the same count.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes are children of the root (index 0) and fill slots 1 and 2 in listed order.
        sIncludes.setIncludes(0, new String[]{"app_activity_title", "layout_default_view"},
                new int[]{1, 2}, new int[]{R.layout.app_activity_title, R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 11 follow put order; moving an entry here without changing the matching cast
        // below makes construction fail with a ClassCastException.
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.lin_head, 4);
        // The avatar in slot 5 is cast to CircleImageView, so the layout must use that view type
        // for this id.
        sViewsWithIds.put(R.id.civ_head_icon, 5);
        sViewsWithIds.put(R.id.tv_nickname, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.tv_show_content, 8);
        sViewsWithIds.put(R.id.tv_look_num, 9);
        sViewsWithIds.put(R.id.tv_transpond_num, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
    }

    public final AppActivityTitleBinding appTitle;
    public final DefaultViewBinding defaultView;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout linHead;
    public final CircleImageView civHeadIcon;
    public final TextView tvNickname;
    public final TextView tvTime;
    public final TextView tvShowContent;
    public final TextView tvLookNum;
    public final TextView tvTranspondNum;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityMessageRadarTranspondDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // The base class receives a local field count of 2.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The marker tag is no longer needed after mapping and is cleared; setRootTag attaches
        // this binding to the root.
        this.rootLayout.setTag(null);
        this.appTitle = (AppActivityTitleBinding) bindings[1];
        this.defaultView = (DefaultViewBinding) bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        this.linHead = (LinearLayout) bindings[4];
        this.civHeadIcon = (CircleImageView) bindings[5];
        this.tvNickname = (TextView) bindings[6];
        this.tvTime = (TextView) bindings[7];
        this.tvShowContent = (TextView) bindings[8];
        this.tvLookNum = (TextView) bindings[9];
        this.tvTranspondNum = (TextView) bindings[10];
        this.recyclerView = (RecyclerView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 makes the binding report pending work until the next pass.
            mDirtyFlags = 1;
        }
        // The two included bindings are invalidated with it, so one call refreshes the whole
        // screen.
        appTitle.invalidateAll();
        defaultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only reached with this binding clean; pending work then depends on the title bar or the
        // load-state view.
        return appTitle.hasPendingBindings() || defaultView.hasPendingBindings();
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
            // Cleared under the lock before the children run, so an invalidation arriving mid-pass
            // still triggers another one.
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        defaultView.executePendingBindings();
    }

    public static ActivityMessageRadarTranspondDetailsBinding bind(View view, DataBindingComponent component) {
        // Guards the casts: only the root of this layout carries this marker tag, so other views
        // are rejected with the tag shown in the message.
        if (!"layout/activity_message_radar_transpond_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageRadarTranspondDetailsBinding(component, view);
    }
}
