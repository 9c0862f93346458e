/*
 * Fills rows of the item_message_radar_visitor layout from visitor entries. The base class calls
 * convert for each bound row, and convert delegates to fillRadarVisitorItem. That method writes a
 * nickname with an anonymous fallback, a round avatar, a DateUtil-formatted latest time and the
 * shown content.
 */
package com.elderen.adapter.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.VisitorListBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.image2.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 雷达系统消息列表
 */

public class RadarVisitorAdapter extends BaseQuickAdapter<VisitorListBean.DataBean.LookListBean, BaseViewHolder> {

    public RadarVisitorAdapter(@Nullable List<VisitorListBean.DataBean.LookListBean> data, Context context) {
        super(R.layout.item_message_radar_visitor, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorListBean.DataBean.LookListBean item) {
        fillRadarVisitorItem(helper, item);
    }

    protected void fillRadarVisitorItem(BaseViewHolder helper, VisitorListBean.DataBean.LookListBean item) {
        // An empty nickname becomes 匿名 (anonymous).
        helper.setText(R.id.tv_nickname, StringUtils.isEmpty(item.getNickName()) ? "匿名" : item.getNickName());

        CircleImageView civ_head_icon = helper.getView(R.id.civ_head_icon);
        if (StringUtils.isEmpty(item.getHeadImgUrl())) {
            civ_head_icon.setImageResource(R.mipmap.head_circle_image);
        } else {
            // Unlike the other radar adapters, which call load with two fallback arguments, this
            // row calls loadNoAnimation with a single default avatar resource. An empty URL sets
            // that default directly instead.
            ImageLoadUtils.loadNoAnimation(mContext, item.getHeadImgUrl(), civ_head_icon, R.mipmap.head_circle_image);
        }

        // The latest time is passed through DateUtil.trimSeconds before display.
        helper.setText(R.id.tv_max_time, DateUtil.trimSeconds(item.getMaxTime()));
        helper.setText(R.id.tv_show_content, item.getShowContent());
    }
}
