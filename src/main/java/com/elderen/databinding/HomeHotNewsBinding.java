/*
 * Binds the hot-news home section: a title root, a "more" layout and a news RecyclerView. Taps on
 * the "more" layout go to a HomeFragment.HomeHeaderListener presenter. setPresenter, also reached
 * by setVariable with id 3, sets bit 0x2 and invalidateAll sets 0x4. Either bit makes
 * executeBindings attach the cached HomeHotNewsClickListener, or null when there is no presenter.
 * onClick forwards the tapped view to handleHeaderClick.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.bean.BaseBean;
import com.elderen.fragment.home.HomeFragment;

public class HomeHotNewsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id, in slot 2. Slots 0 and 1 are the tagged layouts.
        sViewsWithIds.put(R.id.recyclerView_hot_news, 2);
    }

    public final LinearLayout layoutTitle;
    public final LinearLayout layoutMore;
    public final RecyclerView recyclerViewHotNews;
    private HomeFragment.HomeHeaderListener presenter;
    private HomeHotNewsClickListener clickListener;
    private long dirtyFlags = -1L;

    public HomeHotNewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, so the largest index read below is 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitle = (LinearLayout) bindings[0];
        this.layoutTitle.setTag(null);
        this.layoutMore = (LinearLayout) bindings[1];
        this.layoutMore.setTag(null);
        this.recyclerViewHotNews = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 makes the first pass set layoutMore's listener even before any presenter
            // arrives.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Ignores its argument and triggers no rebind.
     */
    public void setBean(BaseBean bean) {}
    public void setPresenter(HomeFragment.HomeHeaderListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Uses the same id 3 that setVariable accepts for the presenter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeHotNewsClickListener presenterOnClickListener = null;
        HomeFragment.HomeHeaderListener presenter = this.presenter;

        // the click listener is created once and reused for every later presenter
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            if (clickListener == null) {
                clickListener = new HomeHotNewsClickListener();
            }
            presenterOnClickListener = clickListener.withListener(presenter);
        }
        // Checked on its own so that a null presenter still clears layoutMore's click handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutMore.setOnClickListener(presenterOnClickListener);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // The cast throws ClassCastException if the object for id 3 is not a
            // HomeHeaderListener.
            setPresenter((HomeFragment.HomeHeaderListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static HomeHotNewsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_page_hot_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeHotNewsBinding(bindingComponent, view);
    }
    /**
     * The wrapper is shared by every pass, so setting a new listener here redirects taps already
     * wired to it.
     */
    public static class HomeHotNewsClickListener implements View.OnClickListener {
        private HomeFragment.HomeHeaderListener listener;
        public HomeHotNewsClickListener withListener(HomeFragment.HomeHeaderListener listener) {
            this.listener = listener;
            // Returns null for a null listener so the result can be passed straight to
            // setOnClickListener.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.handleHeaderClick(view);
        }
    }
}
