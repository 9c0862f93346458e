/*
 * Fills rows of the item_message_radar_share layout from share-record entries. Convert, called by
 * the base class for each bound row, hands off to fillRadarShareItem. That method sets the
 * content, two counts and the share time passed through DateUtil.stripLastSegment, and sets
 * whether a red dot shows.
 */
package com.elderen.adapter.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ShareListBean;
import com.elderen.common.util.DateUtil;

import java.util.List;

/**
 * 雷达系统消息列表
 */

public class RadarShareAdapter extends BaseQuickAdapter<ShareListBean.DataBean.RecordShareListBean, BaseViewHolder> {

    public RadarShareAdapter(@Nullable List<ShareListBean.DataBean.RecordShareListBean> data, Context context) {
        super(R.layout.item_message_radar_share, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListBean.DataBean.RecordShareListBean item) {
        fillRadarShareItem(helper, item);
    }

    protected void fillRadarShareItem(BaseViewHolder helper, ShareListBean.DataBean.RecordShareListBean item) {
        helper.setText(R.id.tv_show_content, item.getShowContent());
        helper.setText(R.id.tv_count_look_num, item.getCountLookNum() + "");
        helper.setText(R.id.tv_transpond_num, item.getTranspondNum() + "");
        helper.setText(R.id.tv_share_time, DateUtil.stripLastSegment(item.getShareTime()));
        // A warn value of 0 shows the red dot, and any other value hides it with GONE so it takes
        // no space. Both cases are set because a reused row would otherwise keep the previous
        // entry's dot.
        helper.getView(R.id.iv_transpond_red_dot).setVisibility(item.getWarn() == 0 ? View.VISIBLE : View.GONE);
    }
}
