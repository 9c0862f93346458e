/*
 * Binds the home function grid. The constructor takes ten slots from the tree: the root at 0, the
 * six clickable entries at 1 to 6, and three images at 7 to 9 found by id. setPresenter, also
 * reached through setVariable with id 3, stores a HomeFragment.HomeHeaderListener and sets bit
 * 0x2; invalidateAll sets 0x4. When executeBindings sees either bit, it attaches one cached
 * HomeFunctionClickListener to all six entries, or null when no presenter is set.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.bean.BaseBean;
import com.elderen.fragment.home.HomeFragment;

/**
 * Six function entries (five LinearLayouts and linHeadMessage) share one listener.
 * handleHeaderClick receives the clicked view, which is the only way the handler can tell the six
 * apart.
 */
public class HomeFunctionBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These three are found by id in slots 7 to 9. They come after the tagged views in slots 0
        // to 6.
        sViewsWithIds.put(R.id.imageView2, 7);
        sViewsWithIds.put(R.id.iv_mess, 8);
        sViewsWithIds.put(R.id.iv_message_red, 9);
    }

    public final ImageView ivImageTwo;
    public final ImageView ivMess;
    public final ImageView ivMessageRed;
    public final LinearLayout linHeadPoster;
    public final LinearLayout linHeadInterest;
    public final LinearLayout linHeadWeb;
    public final FrameLayout linHeadMessage;
    public final LinearLayout linHeadDelicacy;
    public final LinearLayout linHeadConsumer;
    private final LinearLayout layoutRoot;
    private HomeFragment.HomeHeaderListener presenter;
    private HomeFunctionClickListener clickListener;
    private long dirtyFlags = -1L;

    public HomeFunctionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 10 is one past slot 9, the highest index cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivImageTwo = (ImageView) bindings[7];
        this.ivMess = (ImageView) bindings[8];
        this.ivMessageRed = (ImageView) bindings[9];
        this.linHeadPoster = (LinearLayout) bindings[4];
        // Each clickable entry had a tag so mapBindings could find it; clearing the tag leaves the
        // view tag free once the binding is built.
        this.linHeadPoster.setTag(null);
        this.linHeadInterest = (LinearLayout) bindings[2];
        this.linHeadInterest.setTag(null);
        this.linHeadWeb = (LinearLayout) bindings[5];
        this.linHeadWeb.setTag(null);
        this.linHeadMessage = (FrameLayout) bindings[6];
        this.linHeadMessage.setTag(null);
        this.linHeadDelicacy = (LinearLayout) bindings[1];
        this.linHeadDelicacy.setTag(null);
        this.linHeadConsumer = (LinearLayout) bindings[3];
        this.linHeadConsumer.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The first rebind runs with bit 0x4, so all six entries get their listener, or a null
            // one, even if no presenter is ever set.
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
     * Ignores its argument and marks nothing dirty.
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
        HomeFunctionClickListener presenterOnClickListener = null;
        HomeFragment.HomeHeaderListener presenter = this.presenter;

        // the click listener is created once and reused for every later presenter
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            if (clickListener == null) {
                clickListener = new HomeFunctionClickListener();
            }
            presenterOnClickListener = clickListener.withListener(presenter);
        }
        // With no presenter, presenterOnClickListener is still null here, so all six entries lose
        // any earlier click handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.linHeadPoster.setOnClickListener(presenterOnClickListener);
            this.linHeadInterest.setOnClickListener(presenterOnClickListener);
            this.linHeadWeb.setOnClickListener(presenterOnClickListener);
            this.linHeadMessage.setOnClickListener(presenterOnClickListener);
            this.linHeadDelicacy.setOnClickListener(presenterOnClickListener);
            this.linHeadConsumer.setOnClickListener(presenterOnClickListener);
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

    public static HomeFunctionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_page_function_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFunctionBinding(bindingComponent, view);
    }
    /**
     * All six entries share this one wrapper, so replacing its listener field changes where every
     * entry's taps go.
     */
    public static class HomeFunctionClickListener implements View.OnClickListener {
        private HomeFragment.HomeHeaderListener listener;
        public HomeFunctionClickListener withListener(HomeFragment.HomeHeaderListener listener) {
            this.listener = listener;
            // A null listener yields null, which lets the caller detach click handling in one
            // step.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // executeBindings hands this object to views only after withListener received a
            // non-null presenter, so listener is set whenever a view can call it.
            this.listener.handleHeaderClick(view);
        }
    }
}
