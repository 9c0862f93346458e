/*
 * Holds typed references to the views of one inflated layout and keeps three nested bindings,
 * appTitle, clientDetailsData and clientDetailsProperty, in step with it. The constructor resolves
 * every view through mapBindings into a seven-slot array and then marks itself dirty.
 * invalidateAll, hasPendingBindings and executeBindings each act on this binding's own flag under
 * a lock and then pass the same call to the three nested bindings in that order. No variables or
 * observed fields are handled, so a rebind only flushes the nested bindings.
 */
package com.elderen.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;

public class ActivityClientDetailsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ClientDetailsDataBinding clientDetailsData;
    public final ClientDetailsPropertyBinding clientDetailsProperty;
    public final TabLayout tabLayout;
    private long mDirtyFlags = -1L;
    private final LinearLayout headerContainer;
    public final AppActivityTitleBinding appTitle;
    private final LinearLayout contentContainer;
    public final ViewPager viewPager;

    static {
        // Slot layout for the seven-entry array: the view in slot 0 contains the title include in
        // slot 2, and the view in slot 1 contains the two detail includes in slots 3 and 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"app_activity_title"}, new int[]{2}, new int[]{R.layout.app_activity_title});
        sIncludes.setIncludes(1, new String[]{"layout_client_detauls_data", "layout_client_detauls_property"}, new int[]{3, 4}, new int[]{R.layout.layout_client_detauls_data, R.layout.layout_client_detauls_property});
        sViewsWithIds = new SparseIntArray();
        // Id-matched views take the two slots left after the includes, 5 and 6.
        sViewsWithIds.put(R.id.tablayout, 5);
        sViewsWithIds.put(R.id.vp, 6);
    }

    public ActivityClientDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument, 3, matches the three included bindings held by this class.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        clientDetailsData = (ClientDetailsDataBinding) bindings[3];
        clientDetailsProperty = (ClientDetailsPropertyBinding) bindings[4];
        headerContainer = (LinearLayout) bindings[0];
        // The tag is cleared once mapBindings has located the view, leaving it free for other use;
        // the binding keeps its own reference.
        headerContainer.setTag(null);
        contentContainer = (LinearLayout) bindings[1];
        contentContainer.setTag(null);
        tabLayout = (TabLayout) bindings[5];
        appTitle = (AppActivityTitleBinding) bindings[2];
        viewPager = (ViewPager) bindings[6];
        // Attaches this binding to the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; no code here tests single bits.
            mDirtyFlags = 0x8L;
        }
        appTitle.invalidateAll();
        clientDetailsData.invalidateAll();
        clientDetailsProperty.invalidateAll();
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        if (clientDetailsData.hasPendingBindings()) {
            return true;
        }
        if (clientDetailsProperty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the same lock means an invalidateAll that lands after
            // this point sets the flag again and is not lost.
            mDirtyFlags = 0;
        }
        appTitle.executePendingBindings();
        clientDetailsData.executePendingBindings();
        clientDetailsProperty.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityClientDetailsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is null or belongs to another layout fails here; a null tag, for
        // example, gives a message ending in "view:null".
        if (!"layout/activity_client_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClientDetailsBinding(bindingComponent, view);
    }
}
