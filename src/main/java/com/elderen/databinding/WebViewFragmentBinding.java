/*
 * Binds the web view fragment layout: a private LinearLayout root and a public JDWebView. Nothing
 * is bound from data, so setVariable and onFieldChange return false, and executeBindings only
 * resets the one dirty bit that invalidateAll sets. bind checks the root's layout tag before
 * constructing the binding.
 */
package com.elderen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.R;
import com.elderen.common.view.JDWebView;

public class WebViewFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The web view is found by id in slot 1; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.webview, 1);
    }

    public final JDWebView webView;
    /**
     * Held only so the constructor can clear its tag.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public WebViewFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, matching the root and the web view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (JDWebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit here; hasPendingBindings reports true until executeBindings
            // clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taken and cleared under the lock; since no view is updated, the pass only ends the
            // pending state.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static WebViewFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different root tag makes bind throw before the constructor casts any view.
        if (!"layout/fragment_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebViewFragmentBinding(bindingComponent, view);
    }
}
