/*
 * Connects an inflated home-page layout to typed fields and passes one bound variable, a header
 * listener, to the four header sections. mapBindings fills ten slots: the error view included
 * under the root, four sections included under contentLayout, and the refresh container, banner
 * and marquee found by id. setHeaderListener stores the listener, sets bit 1 and schedules a
 * rebind; invalidateAll sets bit 2 and invalidates all five children. executeBindings pushes the
 * current listener to every section when either bit is set, then runs every child's pending
 * bindings in the same pass.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.common.view.MarqueeTextView;
import com.elderen.fragment.home.HomeFragment;
import com.youth.banner.Banner;

/**
 * Binds the home page. The error view is included under the root; the four header sections are
 * included under contentLayout (tagged binding_1). The headerListener variable is handed on to
 * every section's presenter on the next binding pass. Bit 1 marks a new listener and bit 2 a full
 * invalidation.
 */
public class FragmentHomepageBinding extends ViewDataBinding {

    /**
     * Ten slots: root, contentLayout, five includes and three id'd views.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 is the root: the error view is included directly under it and its binding takes
        // slot 2.
        sIncludes.setIncludes(0, new String[]{"layout_default_view"},
                new int[]{2}, new int[]{R.layout.layout_default_view});
        // Index 1 is contentLayout, so these four sections are included inside it and take slots 3
        // to 6 in listed order; each must match its cast in the constructor.
        sIncludes.setIncludes(1,
                new String[]{"home_page_function", "home_page_new_product", "home_page_hot_news", "home_page_choice_video"},
                new int[]{3, 4, 5, 6},
                new int[]{R.layout.home_page_function, R.layout.home_page_new_product,
                        R.layout.home_page_hot_news, R.layout.home_page_choice_video});
        sViewsWithIds = new SparseIntArray();
        // The refresh container, banner and marquee take slots 7 to 9 in put order.
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.banner, 8);
        sViewsWithIds.put(R.id.marquee_tv, 9);
    }

    public final LinearLayout contentLayout;
    public final DefaultViewBinding errorLayout;
    public final HomeFunctionBinding functionLayout;
    public final HomeNewProductBinding productLayout;
    public final HomeHotNewsBinding newsLayout;
    public final HomeChoiceVideoBinding videoLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final Banner banner;
    public final MarqueeTextView marqueeTv;
    private final LinearLayout rootLayout;
    private HomeFragment.HomeHeaderListener mHeaderListener;
    private long mDirtyFlags = -1L;

    public FragmentHomepageBinding(DataBindingComponent bindingComponent, View root) {
        // The base class is told there are 5 local fields.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // contentLayout carried a marker tag so mapBindings could place it in slot 1; like the
        // root's, it is cleared after mapping.
        this.contentLayout.setTag(null);
        this.errorLayout = (DefaultViewBinding) bindings[2];
        this.functionLayout = (HomeFunctionBinding) bindings[3];
        this.productLayout = (HomeNewProductBinding) bindings[4];
        this.newsLayout = (HomeHotNewsBinding) bindings[5];
        this.videoLayout = (HomeChoiceVideoBinding) bindings[6];
        this.refreshLayout = (SwipeRefreshLayout) bindings[7];
        this.banner = (Banner) bindings[8];
        this.marqueeTv = (MarqueeTextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending bit 1, which is harmless because 2 alone also passes the
            // test in executeBindings and pushes the current listener.
            mDirtyFlags = 2;
        }
        errorLayout.invalidateAll();
        functionLayout.invalidateAll();
        productLayout.invalidateAll();
        newsLayout.invalidateAll();
        videoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding is clean; stops at the first child with pending work.
        return errorLayout.hasPendingBindings() || functionLayout.hasPendingBindings()
                || productLayout.hasPendingBindings() || newsLayout.hasPendingBindings()
                || videoLayout.hasPendingBindings();
    }

    public void setHeaderListener(HomeFragment.HomeHeaderListener headerListener) {
        // The field is written before the dirty bit is set; the listener reaches the sections only
        // on the next executeBindings.
        this.mHeaderListener = headerListener;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Announces the change under variable id 3, the same id setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public HomeFragment.HomeHeaderListener getHeaderListener() {
        return mHeaderListener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the only variable id handled; any other id returns false so the caller knows it was
        // not set.
        if (3 == variableId) {
            setHeaderListener((HomeFragment.HomeHeaderListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets a bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeFragment.HomeHeaderListener headerListener = mHeaderListener;
        // Example: after construction the flags are 2, then setHeaderListener makes them 3; 3 & 3
        // is non-zero, so the sections get the listener and the flags drop to 0, and a later pass
        // with no change skips this block.
        if ((dirtyFlags & 3) != 0) {
            // A null listener is handed on the same way as any other value.
            functionLayout.setPresenter(headerListener);
            productLayout.setPresenter(headerListener);
            newsLayout.setPresenter(headerListener);
            videoLayout.setPresenter(headerListener);
        }
        // The children run after their presenters are set, so the new listener is used in this
        // same frame.
        errorLayout.executePendingBindings();
        functionLayout.executePendingBindings();
        productLayout.executePendingBindings();
        newsLayout.executePendingBindings();
        videoLayout.executePendingBindings();
    }

    public static FragmentHomepageBinding bind(View view, DataBindingComponent component) {
        // Only the root of this layout has this marker tag; other views throw before any cast is
        // attempted.
        if (!"layout/fragment_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomepageBinding(component, view);
    }
}
