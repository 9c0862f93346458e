/*
 * Gives typed access to the views of the product detail screen, none of which carries a bound
 * expression. The only binding work is keeping the nested title layout in step. The static include
 * table tells mapBindings that the view in slot 1 contains the title layout, whose own binding
 * object fills slot 2. invalidateAll, hasPendingBindings and executeBindings each pass through to
 * that nested binding, so a rebind of this screen also rebinds the title.
 */
package com.elderen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elderen.R;

public class ProductDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count 8 matches the 8 passed to mapBindings in the constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        // Entry 1 is the infoLayout container. Its single include, app_activity_title, is placed
        // in slot 2, which is why slot 2 holds an AppActivityTitleBinding rather than a View.
        sIncludes.setIncludes(1, 
            new String[] {"app_activity_title"},
            new int[] {2},
            new int[] {com.elderen.R.layout.app_activity_title});
        // Slots 3 to 7 come from these ids. For example, R.id.productTabar maps to slot 6, which
        // is cast to JDTabBar below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_head, 3);
        sViewsWithIds.put(R.id.text_product_name, 4);
        sViewsWithIds.put(R.id.text_product_tag, 5);
        sViewsWithIds.put(R.id.productTabar, 6);
        sViewsWithIds.put(R.id.viewpager_product, 7);
    }
    // views
    @NonNull
    public final com.elderen.common.view.JDTabBar productTabBar;
    @NonNull
    public final android.widget.TextView productName;
    @NonNull
    public final android.widget.ImageView headImage;
    @NonNull
    public final android.widget.TextView productTag;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final com.elderen.databinding.AppActivityTitleBinding activityTitle;
    @NonNull
    public final com.elderen.common.view.NoScrollViewPager productViewPager;

    public ProductDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the count of observed local fields, though onFieldChange never reacts to
        // one.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.headImage = (android.widget.ImageView) bindings[3];
        this.infoLayout = (android.widget.LinearLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.productName = (android.widget.TextView) bindings[4];
        this.productTabBar = (com.elderen.common.view.JDTabBar) bindings[6];
        this.productTag = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Holds the binding object of the included layout, not a View. invalidateAll,
        // hasPendingBindings and executeBindings forward to it.
        this.activityTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[2];
        this.productViewPager = (com.elderen.common.view.NoScrollViewPager) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets a nonzero flag and also marks the nested title binding stale, so both are rebound on
     * the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        activityTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested title counts as pending here, so a caller checking this
        // binding also sees the title's state.
        if (activityTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags even though no field is bound from them. Without this,
        // hasPendingBindings would keep returning true.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the included title layout binds itself
        activityTitle.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ProductDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different root tag throws before any mapping is done.
        if (!"layout/activity_product_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
