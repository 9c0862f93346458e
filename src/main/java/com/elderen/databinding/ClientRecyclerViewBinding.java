/*
 * Binds the client list screen, whose layout includes a default view that gets its own
 * DefaultViewBinding. The constructor reads six slots, including the included binding in slot 2.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to that child, so the
 * two bindings are invalidated, checked and flushed together. This binding holds no variables, and
 * its own executeBindings only clears bit 0x8.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.common.spell.SideBar;

public class ClientRecyclerViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: the root at 0, the RelativeLayout at 1, the included binding at 2, and the
        // three id'd views at 3 to 5.
        sIncludes = new IncludedLayouts(6);
        // Records that the view in slot 1 holds an include named layout_default_view, inflated
        // from R.layout.layout_default_view, whose binding goes into slot 2. That is why
        // bindings[2] is cast to DefaultViewBinding rather than to a View.
        sIncludes.setIncludes(1, new String[]{"layout_default_view"}, new int[]{2}, new int[]{R.layout.layout_default_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.dialog, 4);
        sViewsWithIds.put(R.id.sideBar, 5);
    }

    public final TextView tvDialog;
    public final DefaultViewBinding defaultView;
    public final LinearLayout layoutRoot;
    public final RecyclerView recyclerView;
    public final SideBar sideBar;
    private final RelativeLayout rlRoot;
    private long dirtyFlags = -1L;

    public ClientRecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot in the base class, yet onFieldChange returns
        // false for any change reported to it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.tvDialog = (TextView) bindings[4];
        this.defaultView = (DefaultViewBinding) bindings[2];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.rlRoot = (RelativeLayout) bindings[1];
        this.rlRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.sideBar = (SideBar) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is the only bit this class sets.
            dirtyFlags = 0x8L;
        }
        // Invalidating the child as well makes the whole tree, the included layout too, rebind on
        // the next pass.
        defaultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending here, so this returns true while the child
        // is dirty even after this binding's own flags are zero.
        if (defaultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This flushes the included binding every time this one executes, whether or not any of
        // this binding's own bits were set.
        defaultView.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variable, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ClientRecyclerViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is missing or different makes bind throw, so the casts in the
        // constructor only run on the expected tree.
        if (!"layout/fragmetn_client_recyclerview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClientRecyclerViewBinding(bindingComponent, view);
    }
}
