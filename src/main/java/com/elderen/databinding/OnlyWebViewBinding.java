/*
 * Gives a screen that holds one web view inside a root LinearLayout typed access to that view.
 * There are no includes and no variables, so the dirty flag is the only state. invalidateAll()
 * sets it, hasPendingBindings() reports it, and executeBindings() clears it without touching any
 * view.
 */
package com.elderen.databinding;

public class OnlyWebViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no includes; mapBindings receives only the id table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elderen.R.id.webview, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final com.elderen.common.view.JDWebView webView;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public OnlyWebViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observed fields; nothing here is observed.
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the web view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.webView = (com.elderen.common.view.JDWebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work pending; executeBindings() ignores which bit is
                // set.
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static OnlyWebViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before mapping.
        if (!"layout/activity_only_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new OnlyWebViewBinding(bindingComponent, view);
    }
}
