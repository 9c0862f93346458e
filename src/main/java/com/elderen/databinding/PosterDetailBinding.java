/*
 * Holds typed references to the views of the poster detail layout and connects one click handler
 * to five of them. The constructor has the base class walk the view tree once, which fills a
 * 15-slot array. Slots 6 to 14 come from the id table in the static block, and the lower slots
 * hold the root and the views that get listeners. Each slot is then cast into a field. A handler
 * arrives through setHandler, or through setVariable with id 3, which sets a dirty bit and asks
 * for a rebind. executeBindings later reads and clears the bits under the object lock and attaches
 * one reused listener that forwards clicks to the handler.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.home.poster.PosterDetailActivity;

public class PosterDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * No layouts are included, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. For example, R.id.viewpager goes to
        // slot 7, which the constructor casts to ViewPager.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_poster, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.lin_my_info, 9);
        sViewsWithIds.put(R.id.iv_head_icon, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.tv_sign, 12);
        sViewsWithIds.put(R.id.iv_wechat_code, 13);
        sViewsWithIds.put(R.id.activity_poster_detail_bottom_layout, 14);
    }
    // views
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView headImage;
    @NonNull
    public final android.widget.LinearLayout myInfoLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.LinearLayout posterLayout;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView signText;
    @NonNull
    public final android.widget.TextView textShow;
    @NonNull
    public final android.widget.TextView textDownload;
    @NonNull
    public final android.widget.TextView textShare;
    @NonNull
    public final android.widget.TextView textEdit;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.widget.ImageView wechatCode;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private PosterDetailActivity.PosterClickHandler mHandler;
    // listeners
    private PosterDetailClickListener mHandlerClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * invalidateAll comes last so that the first binding pass finds every view field already
     * assigned.
     */
    public PosterDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 as the count of observed local fields, which fits onFieldChange never reacting
        // to a change.
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 15 slots, indices 0 to 14, because 14 is the
        // highest slot used by the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageButton) bindings[1];
        // Clears the tag this view carried for mapping. The same is done for the root and for each
        // view that later gets a listener.
        this.backButton.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[14];
        this.headImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[10];
        this.myInfoLayout = (android.widget.LinearLayout) bindings[9];
        this.nameText = (android.widget.TextView) bindings[11];
        this.posterLayout = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signText = (android.widget.TextView) bindings[12];
        this.textShow = (android.widget.TextView) bindings[5];
        this.textShow.setTag(null);
        this.textDownload = (android.widget.TextView) bindings[3];
        this.textDownload.setTag(null);
        this.textShare = (android.widget.TextView) bindings[4];
        this.textShare.setTag(null);
        this.textEdit = (android.widget.TextView) bindings[2];
        this.textEdit.setTag(null);
        this.view = (android.view.View) bindings[8];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[7];
        this.wechatCode = (android.widget.ImageView) bindings[13];
        // Records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing into them, so the next pass takes the 0x3
     * branch. If no handler is set, that pass attaches null listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules a binding pass. The flags stay set until executeBindings clears them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit is set. The lock pairs with the writers in
        // invalidateAll, setHandler and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the handler before marking bit 0x1 so the next pass reads the new value. For example,
     * right after construction the flags are 0x2, and this call makes them 0x3. Passing null is
     * accepted and removes the click listeners on the next pass.
     */
    public void setHandler(@Nullable PosterDetailActivity.PosterClickHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 3 is the same id that setVariable accepts for this handler.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears in one locked step. A setHandler call that lands during the pass
        // sets its bit again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PosterDetailClickListener handlerClickListener = null;
        com.elderen.activity.home.poster.PosterDetailActivity.PosterClickHandler handler = mHandler;

        // The 0x3 mask covers the handler bit 0x1 and the 0x2 bit from invalidateAll, so either
        // kind of change rebuilds the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (handler != null) {
                // One listener instance is created on first use and reused for every later
                // handler, so all five views share it.
                handlerClickListener = (mHandlerClickListener == null) ? (mHandlerClickListener = new PosterDetailClickListener()) : mHandlerClickListener;
                // withHandler returns this for a non-null handler, and the check above rules out
                // null, so handlerClickListener is non-null here.
                handlerClickListener = handlerClickListener.withHandler(handler);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // When handler is null, handlerClickListener stays null, and these calls replace any
            // listener set by an earlier pass with null.
            this.backButton.setOnClickListener(handlerClickListener);
            this.textDownload.setOnClickListener(handlerClickListener);
            this.textEdit.setOnClickListener(handlerClickListener);
            this.textShare.setOnClickListener(handlerClickListener);
            this.textShow.setOnClickListener(handlerClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is recognised and any other id returns false. A value of the wrong type makes
        // the cast throw ClassCastException.
        if (3 == variableId) {
            setHandler((PosterDetailActivity.PosterClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @NonNull
    public static PosterDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails the equals check and reaches the exception, whose message shows
        // the actual tag.
        if (!"layout/activity_poster_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PosterDetailBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class PosterDetailClickListener implements android.view.View.OnClickListener{
        /**
         * Read only by onClick. withHandler sets it during each pass that has a handler.
         */
        private PosterDetailActivity.PosterClickHandler value;
        /**
         * Returning null for a null handler lets the caller pass the result straight to
         * setOnClickListener to clear it.
         */
        public PosterDetailClickListener withHandler(PosterDetailActivity.PosterClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards each click, with the clicked view, to the handler. The listener is only
            // attached after withHandler received a non-null value.
            this.value.handleClick(view);
        }
    }
}
