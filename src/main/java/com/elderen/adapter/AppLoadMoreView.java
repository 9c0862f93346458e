/*
 * Supplies the footer layout, and the ids of its loading, failed and no-more views, for a
 * BaseRecyclerViewAdapterHelper list. The parent LoadMoreView decides which of the three views is
 * shown.
 */
package com.elderen.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.elderen.R;

/**
 * 雷达列表的加载更多脚布局: loading, failed (tap to retry) and no-more views of layout_load_more.
 */
public class AppLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
