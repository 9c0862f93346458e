/*
 * Binds the profile page. The constructor reads fourteen slots: the HeadZoomScrollView root at 0,
 * the nine clickable views at 1 to 9, and four views at 10 to 13 found by id. setPresenter, also
 * reached by setVariable with id 3, stores a MineFragment.MineClickListener and requests a rebind.
 * executeBindings then attaches one cached MineFragmentClickListener to all nine clickable views.
 * Its onClick passes the tapped view to handleClick.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.common.view.HeadZoomScrollView;
import com.elderen.fragment.mine.MineFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the mine fragment layout and sends clicks from nine views (the avatar, the message icon
 * and seven layouts) to one MineClickListener presenter. Bit 0x1 marks a new presenter and bit 0x2
 * a full invalidation. executeBindings acts when either bit is set.
 */
public class MineFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids take slots 10 to 13, after the tagged views in 0 to 9.
        sViewsWithIds.put(R.id.rel_head_bg, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.tv_department, 12);
        sViewsWithIds.put(R.id.iv_message_red, 13);
    }

    public final CircleImageView ivAvatar;
    public final ImageView imgMsg;
    public final ImageView ivMessageRed;
    public final LinearLayout linOrder;
    public final LinearLayout linLevel;
    public final LinearLayout linMinePage;
    public final LinearLayout linDoubleFile;
    public final LinearLayout linContract;
    public final LinearLayout linIncome;
    public final LinearLayout linSetting;
    public final RelativeLayout relHeadBg;
    public final TextView tvDepartment;
    public final TextView tvName;
    private MineFragment.MineClickListener presenter;
    /**
     * Created on the first pass that has a presenter, then kept and reused.
     */
    private MineFragmentClickListener clickListener;
    /**
     * Held privately only so the constructor can clear its tag.
     */
    private final HeadZoomScrollView headZoomScrollView;
    private long dirtyFlags = -1L;

    public MineFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots, one past slot 13, the highest index cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[2];
        // Clearing each tagged view's tag after mapBindings has found it leaves the plain view tag
        // free for other uses.
        this.ivAvatar.setTag(null);
        this.imgMsg = (ImageView) bindings[1];
        this.imgMsg.setTag(null);
        this.ivMessageRed = (ImageView) bindings[13];
        this.linOrder = (LinearLayout) bindings[8];
        this.linOrder.setTag(null);
        this.linLevel = (LinearLayout) bindings[7];
        this.linLevel.setTag(null);
        this.linMinePage = (LinearLayout) bindings[3];
        this.linMinePage.setTag(null);
        this.linDoubleFile = (LinearLayout) bindings[6];
        this.linDoubleFile.setTag(null);
        this.linContract = (LinearLayout) bindings[5];
        this.linContract.setTag(null);
        this.linIncome = (LinearLayout) bindings[4];
        this.linIncome.setTag(null);
        this.linSetting = (LinearLayout) bindings[9];
        this.linSetting.setTag(null);
        this.headZoomScrollView = (HeadZoomScrollView) bindings[0];
        this.headZoomScrollView.setTag(null);
        this.relHeadBg = (RelativeLayout) bindings[10];
        this.tvDepartment = (TextView) bindings[12];
        this.tvName = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing drops a pending 0x1. This does no harm, because
                // executeBindings treats 0x2 alone the same way.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setPresenter(MineFragment.MineClickListener Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // OR-ing keeps a pending invalidate bit, so both causes survive until the next
            // executeBindings.
            dirtyFlags |= 0x1L;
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
        MineFragmentClickListener presenterOnClickListener = null;
        MineFragment.MineClickListener presenter = this.presenter;

        // the click listener is created once and reused for every later presenter
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            if (clickListener == null) {
                clickListener = new MineFragmentClickListener();
            }
            presenterOnClickListener = clickListener.withListener(presenter);
        }
        // Checked apart from the presenter so that, with no presenter, all nine views get a null
        // listener and lose any earlier handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivAvatar.setOnClickListener(presenterOnClickListener);
            this.imgMsg.setOnClickListener(presenterOnClickListener);
            this.linOrder.setOnClickListener(presenterOnClickListener);
            this.linLevel.setOnClickListener(presenterOnClickListener);
            this.linMinePage.setOnClickListener(presenterOnClickListener);
            this.linDoubleFile.setOnClickListener(presenterOnClickListener);
            this.linContract.setOnClickListener(presenterOnClickListener);
            this.linIncome.setOnClickListener(presenterOnClickListener);
            this.linSetting.setOnClickListener(presenterOnClickListener);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // The cast throws ClassCastException if the object for id 3 is not a
            // MineClickListener.
            setPresenter((MineFragment.MineClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MineFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineFragmentBinding(bindingComponent, view);
    }
    /**
     * All nine views share this wrapper, so replacing its listener field redirects every one of
     * them at once.
     */
    public static class MineFragmentClickListener implements View.OnClickListener {
        private MineFragment.MineClickListener listener;
        public MineFragmentClickListener withListener(MineFragment.MineClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, which the caller passes straight to
            // setOnClickListener to clear it.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Only reachable after withListener got a non-null presenter, because executeBindings
            // only hands this object out in that case.
            this.listener.handleClick(view);
        }
    }
}
