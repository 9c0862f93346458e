/*
 * Binds the choice-video home section and routes taps on its "more" layout to a
 * HomeFragment.HomeHeaderListener presenter. setPresenter, called directly or through setVariable
 * with id 3, stores the presenter, sets bit 0x2 and requests a rebind; invalidateAll sets 0x4.
 * executeBindings runs when either bit is set. It wraps the presenter in the cached
 * HomeChoiceVideoClickListener and attaches it to layoutMore, or clears the click listener when
 * there is no presenter. A tap then hands the clicked view to handleHeaderClick.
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

public class HomeChoiceVideoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id. Slots 0 and 1 are the tagged layouts that the
        // constructor reads from the array.
        sViewsWithIds.put(R.id.recyclerView_choice_video, 2);
    }

    public final LinearLayout layoutTitle;
    public final LinearLayout layoutMore;
    public final RecyclerView recyclerViewChoiceVideo;
    private HomeFragment.HomeHeaderListener presenter;
    private HomeChoiceVideoClickListener clickListener;
    private long dirtyFlags = -1L;

    public HomeChoiceVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: title root at 0, more layout at 1 and the RecyclerView at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitle = (LinearLayout) bindings[0];
        this.layoutTitle.setTag(null);
        this.layoutMore = (LinearLayout) bindings[1];
        this.layoutMore.setTag(null);
        this.recyclerViewChoiceVideo = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 ensures the first executeBindings sets layoutMore's click listener, or
            // clears it when no presenter was given.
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
     * Ignores its argument and marks nothing dirty, so calling it never causes a rebind.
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
        HomeChoiceVideoClickListener presenterOnClickListener = null;
        HomeFragment.HomeHeaderListener presenter = this.presenter;

        // the click listener is created once and reused for every later presenter
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            if (clickListener == null) {
                clickListener = new HomeChoiceVideoClickListener();
            }
            presenterOnClickListener = clickListener.withListener(presenter);
        }
        // Tested separately from the presenter so that a null presenter still reaches the setter
        // with a null listener, which removes any earlier click handler from layoutMore.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutMore.setOnClickListener(presenterOnClickListener);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // The cast throws ClassCastException if the object passed for id 3 is not a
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

    public static HomeChoiceVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_page_choice_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeChoiceVideoBinding(bindingComponent, view);
    }
    /**
     * Views keep a reference to this one wrapper, so replacing its listener field redirects their
     * taps without calling setOnClickListener again.
     */
    public static class HomeChoiceVideoClickListener implements View.OnClickListener {
        private HomeFragment.HomeHeaderListener listener;
        public HomeChoiceVideoClickListener withListener(HomeFragment.HomeHeaderListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the caller pass the result straight to
            // setOnClickListener to clear it.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.handleHeaderClick(view);
        }
    }
}
