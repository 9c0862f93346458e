/*
 * Binds the message main screen. The root linear layout at slot 0 holds the title include at slot
 * 1 and nineteen views found by id at slots 2 to 20, grouped by id into visitor, transpond, share,
 * product and platform rows. Four of the five rows have a container, a content text, a time text
 * and a red-dot image. The share row has only its container. No variables are bound: the binding
 * exposes the views as fields, keeps a dirty flag, and passes invalidation, pending checks and
 * execution on to the title binding.
 */
package com.elderen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderen.R;

public class MessageMainBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title is the only include, a direct child of the root (index 0) stored at slot 1.
        sIncludes.setIncludes(0, new String[]{"app_activity_title"},
                new int[]{1}, new int[]{R.layout.app_activity_title});
        sViewsWithIds = new SparseIntArray();
        // Each row's views take consecutive slots, starting with its container: visitor 2 to 5,
        // transpond 6 to 9, share 10, product 11 to 15, platform 16 to 20.
        sViewsWithIds.put(R.id.lin_visitor, 2);
        sViewsWithIds.put(R.id.tv_visitor_show_content, 3);
        sViewsWithIds.put(R.id.tv_visitor_max_time, 4);
        sViewsWithIds.put(R.id.iv_visitor_red_dot, 5);
        sViewsWithIds.put(R.id.lin_transpond, 6);
        sViewsWithIds.put(R.id.tv_transpond_show_content, 7);
        sViewsWithIds.put(R.id.tv_transpond_max_time, 8);
        sViewsWithIds.put(R.id.iv_transpond_red_dot, 9);
        sViewsWithIds.put(R.id.lin_share, 10);
        sViewsWithIds.put(R.id.lin_product, 11);
        sViewsWithIds.put(R.id.imageView3, 12);
        sViewsWithIds.put(R.id.tv_product_content, 13);
        sViewsWithIds.put(R.id.tv_product_time, 14);
        sViewsWithIds.put(R.id.iv_product_red_dot, 15);
        sViewsWithIds.put(R.id.lin_platform, 16);
        sViewsWithIds.put(R.id.textView10, 17);
        sViewsWithIds.put(R.id.tv_platform_content, 18);
        sViewsWithIds.put(R.id.tv_platform_time, 19);
        sViewsWithIds.put(R.id.iv_platform_red_dot, 20);
    }

    public final ImageView imageView3;
    public final ImageView ivPlatformRedDot;
    public final ImageView ivProductRedDot;
    public final ImageView ivTranspondRedDot;
    public final ImageView ivVisitorRedDot;
    public final LinearLayout linPlatform;
    public final LinearLayout linProduct;
    public final LinearLayout linShare;
    public final LinearLayout linTranspond;
    public final LinearLayout linVisitor;
    public final TextView textView10;
    public final AppActivityTitleBinding appActivityTitle;
    public final TextView tvPlatformContent;
    public final TextView tvPlatformTime;
    public final TextView tvProductContent;
    public final TextView tvProductTime;
    public final TextView tvTranspondMaxTime;
    public final TextView tvTranspondShowContent;
    public final TextView tvVisitorMaxTime;
    public final TextView tvVisitorShowContent;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MessageMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 sizes the base class's table of observed local fields, and onFieldChange() answers
        // false for every id.
        super(bindingComponent, root, 1);
        // 21 is the root, one include and 19 id views, and it matches the capacity of sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.imageView3 = (ImageView) bindings[12];
        this.ivPlatformRedDot = (ImageView) bindings[20];
        this.ivProductRedDot = (ImageView) bindings[15];
        this.ivTranspondRedDot = (ImageView) bindings[9];
        this.ivVisitorRedDot = (ImageView) bindings[5];
        this.linPlatform = (LinearLayout) bindings[16];
        this.linProduct = (LinearLayout) bindings[11];
        this.linShare = (LinearLayout) bindings[10];
        this.linTranspond = (LinearLayout) bindings[6];
        this.linVisitor = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's mapping tag is cleared, because every other view here was found by id.
        this.rootLayout.setTag(null);
        this.textView10 = (TextView) bindings[17];
        this.appActivityTitle = (AppActivityTitleBinding) bindings[1];
        this.tvPlatformContent = (TextView) bindings[18];
        this.tvPlatformTime = (TextView) bindings[19];
        this.tvProductContent = (TextView) bindings[13];
        this.tvProductTime = (TextView) bindings[14];
        this.tvTranspondMaxTime = (TextView) bindings[8];
        this.tvTranspondShowContent = (TextView) bindings[7];
        this.tvVisitorMaxTime = (TextView) bindings[4];
        this.tvVisitorShowContent = (TextView) bindings[3];
        // Records this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A non-zero value keeps hasPendingBindings() true until executeBindings() runs, and the title is reset right after.
            mDirtyFlags = 4;
        }
        appActivityTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After the own flag, the title is the only other source checked.
        if (appActivityTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title flushes within this pass, so one call on this binding also updates the title.
        appActivityTitle.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MessageMainBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The root must carry this layout's tag, or a RuntimeException showing the actual tag is
        // thrown.
        if (!"layout/activity_message_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageMainBinding(component, view);
    }
}
