// Replacement for the unserved BaseRecyclerViewAdapterHelper library: only the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The default footer, built in code: a spinner with text, a retry text and an end text. */
public final class SimpleLoadMoreView extends LoadMoreView {
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LinearLayout loading = new LinearLayout(parent.getContext());
        loading.setId(loadingId);
        loading.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(parent.getContext());
        loading.addView(bar, new LinearLayout.LayoutParams(height / 2, height / 2));
        loading.addView(text(root, 0, "正在加载..."));
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(text(root, failId, "加载失败，请点我重试"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(text(root, endId, "没有更多数据"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView text(View root, int id, String value) {
        TextView view = new TextView(root.getContext());
        if (id != 0) {
            view.setId(id);
        }
        view.setGravity(Gravity.CENTER);
        view.setText(value);
        return view;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 here and createView builds the views in code, unlike the library, whose
        // getLayoutId returns its bundled footer layout.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
