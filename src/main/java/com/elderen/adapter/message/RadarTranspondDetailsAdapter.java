/*
 * Fills rows of the item_message_radar_transpond_details layout from forward-record entries.
 * Convert runs for each bound row and delegates to fillRadarTranspondDetailsItem. That method sets
 * a nickname, a time passed through DateUtil.trimSeconds and a round avatar, and no counts.
 */
package com.elderen.adapter.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.TranspondDetailsListBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.image2.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 雷达系统消息列表
 */

public class RadarTranspondDetailsAdapter extends BaseQuickAdapter<TranspondDetailsListBean.DataBean.TranspondRecordListBean, BaseViewHolder> {

    public RadarTranspondDetailsAdapter(@Nullable List<TranspondDetailsListBean.DataBean.TranspondRecordListBean> data, Context context) {
        super(R.layout.item_message_radar_transpond_details, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TranspondDetailsListBean.DataBean.TranspondRecordListBean item) {
        fillRadarTranspondDetailsItem(helper, item);
    }

    protected void fillRadarTranspondDetailsItem(BaseViewHolder helper, TranspondDetailsListBean.DataBean.TranspondRecordListBean item) {
        // An empty nickname is shown as 匿名 (anonymous).
        helper.setText(R.id.tv_nickname, StringUtils.isEmpty(item.getNickName()) ? "匿名" : item.getNickName());
        helper.setText(R.id.tv_time, DateUtil.trimSeconds(item.getMaxTime()));

        CircleImageView civ_head_icon = helper.getView(R.id.civ_head_icon);
        // This entry type exposes the avatar URL as getHeadImageUrl rather than getHeadImgUrl.
        // Without a URL the default avatar is set directly, which replaces a reused row's old
        // image. Otherwise the URL is loaded with that default as both fallback arguments.
        if (StringUtils.isEmpty(item.getHeadImageUrl())) {
            civ_head_icon.setImageResource(R.mipmap.head_circle_image);
        } else {
            ImageLoadUtils.load(mContext, item.getHeadImageUrl(), civ_head_icon, R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        }
    }
}
