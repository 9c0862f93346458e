/*
 * Renders a client picker list in which each row is either an initial-letter header (view type 1)
 * or a client name (view type 2); rows of any other view type are left as inflated.
 */
package com.elderen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.OldCustomerBean;

public class ClientSelectAdapter extends BaseQuickAdapter<OldCustomerBean.DataBean, BaseViewHolder> {
    protected ClientSelectAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldCustomerBean.DataBean item) {
        convertClient(helper,  item);
    }

    /**
     * 渲染名字或首字母
     */
    protected void convertClient(BaseViewHolder helper, OldCustomerBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case 1:    // 首字母
                // The item is read from getData() by layout position instead of from the item
                // parameter, so data indexes and displayed positions must match, for example with
                // no header views added.
                helper.setText(R.id.tv_client_initial, getData().get(helper.getLayoutPosition()).getShortName());
                break;
            case 2:  // 名字
                helper.setText(R.id.tv_client_name, getData().get(helper.getLayoutPosition()).getRealName());
                break;
            default:
                break;
        }
    }
}
