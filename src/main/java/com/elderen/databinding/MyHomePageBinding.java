/*
 * Gives the personal home page typed access to its header, signature, mien and featured-product
 * sections, each found by view id inside a scrolling container. The root holds two includes: a
 * title without a bottom bar and a default view. Without variables, a pass only clears the dirty
 * flag and then runs the title's and the default view's pending work, in that order. Invalidation
 * and pending checks cover both includes too.
 */
package com.elderen.databinding;

public class MyHomePageBinding extends android.databinding.ViewDataBinding  {

    /**
     * Seventeen slots: root 0, title include 1, default view 2 and id-mapped views 3 to 16.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both includes sit directly under the root at slot 0; the three arrays pair each layout
        // name with its slot and layout resource by position.
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title_none_bottom", "layout_default_view"},
            new int[] {1, 2},
            new int[] { com.elderen.R.layout.app_activity_title_none_bottom, com.elderen.R.layout.layout_default_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.scroll_root, 3);
        sViewsWithIds.put(com.elderen.R.id.img_head, 4);
        sViewsWithIds.put(com.elderen.R.id.tv_name, 5);
        sViewsWithIds.put(com.elderen.R.id.tv_company_name, 6);
        sViewsWithIds.put(com.elderen.R.id.img_phone, 7);
        sViewsWithIds.put(com.elderen.R.id.img_wechat, 8);
        sViewsWithIds.put(com.elderen.R.id.lin_sign, 9);
        sViewsWithIds.put(com.elderen.R.id.text_sign, 10);
        sViewsWithIds.put(com.elderen.R.id.lin_mien, 11);
        // There are two lists: slot 12 for the mien section, and slot 14, id recyclerView, which
        // the constructor assigns to the recyclerView field.
        sViewsWithIds.put(com.elderen.R.id.recycler_view_mien, 12);
        sViewsWithIds.put(com.elderen.R.id.lin_featured_product, 13);
        sViewsWithIds.put(com.elderen.R.id.recyclerView, 14);
        sViewsWithIds.put(com.elderen.R.id.tv_view_more, 15);
        sViewsWithIds.put(com.elderen.R.id.tv_company_info, 16);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView headImage;
    public final com.elderen.databinding.DefaultViewBinding includeDefault;
    public final android.widget.ImageView imgPhone;
    public final android.widget.ImageView imgWechat;
    public final android.widget.LinearLayout linFeaturedProduct;
    public final android.widget.LinearLayout linMien;
    public final android.widget.LinearLayout linSign;
    /**
     * Public here, so callers can reach the root LinearLayout directly.
     */
    public final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v7.widget.RecyclerView mienRecycler;
    public final android.support.v4.widget.NestedScrollView scrollRoot;
    public final android.widget.EditText textSign;
    public final android.widget.TextView textCompanyInfo;
    public final android.widget.TextView tvCompanyName;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvViewMore;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public MyHomePageBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Two observed-field entries reserved in the base class; onFieldChange answers false for
        // any of them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.headImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[4];
        this.imgPhone = (android.widget.ImageView) bindings[7];
        this.imgWechat = (android.widget.ImageView) bindings[8];
        // Typed as AppActivityTitleNoneBottomBinding, not the AppActivityTitleBinding that the
        // other bindings in this package use.
        this.includeTitle = (com.elderen.databinding.AppActivityTitleNoneBottomBinding) bindings[1];
        this.includeDefault = (com.elderen.databinding.DefaultViewBinding) bindings[2];
        this.linFeaturedProduct = (android.widget.LinearLayout) bindings[13];
        this.linMien = (android.widget.LinearLayout) bindings[11];
        this.linSign = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[14];
        this.mienRecycler = (android.support.v7.widget.RecyclerView) bindings[12];
        this.scrollRoot = (android.support.v4.widget.NestedScrollView) bindings[3];
        this.textSign = (android.widget.EditText) bindings[10];
        this.textCompanyInfo = (android.widget.TextView) bindings[16];
        this.tvCompanyName = (android.widget.TextView) bindings[6];
        this.tvName = (android.widget.TextView) bindings[5];
        this.tvViewMore = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // Last, because it invalidates both includes, which are assigned above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only nonzero matters for hasPendingBindings(), because executeBindings() does not test individual bits.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated, so each reports pending work and rebinds in the next
        // pass.
        includeTitle.invalidateAll();
        includeDefault.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own flag, then the title, then the default view; the first pending one
        // returns true.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        if (includeDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a flag raised mid-pass stays set for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Title first, default view second; each include runs only its own pending work.
        includeTitle.executePendingBindings();
        includeDefault.executePendingBindings();
    }
    public final com.elderen.databinding.AppActivityTitleNoneBottomBinding includeTitle;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MyHomePageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_my_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new MyHomePageBinding(bindingComponent, view);
    }
}
