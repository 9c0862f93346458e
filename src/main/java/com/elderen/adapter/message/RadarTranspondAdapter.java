/*
 * Fills rows of the item_message_radar_transpond layout from forward-list entries. The base class
 * calls convert for each bound row, and convert hands off to fillRadarTranspondItem. That method
 * writes the nickname, content, two counts and a DateUtil-formatted forward time, then sets the
 * round avatar.
 */
package com.elderen.adapter.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.TranspondListsBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.image2.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 雷达系统消息列表
 */

public class RadarTranspondAdapter extends BaseQuickAdapter<TranspondListsBean.DataBean.TranspondListBean, BaseViewHolder> {

    public RadarTranspondAdapter(@Nullable List<TranspondListsBean.DataBean.TranspondListBean> data, Context context) {
        super(R.layout.item_message_radar_transpond, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TranspondListsBean.DataBean.TranspondListBean item) {
        fillRadarTranspondItem(helper, item);
    }

    protected void fillRadarTranspondItem(BaseViewHolder helper, TranspondListsBean.DataBean.TranspondListBean item) {
        // An empty nickname falls back to 匿名 (anonymous).
        helper.setText(R.id.tv_nickname, StringUtils.isEmpty(item.getNickName()) ? "匿名" : item.getNickName());
        helper.setText(R.id.tv_show_content, item.getShowContent());
        // The empty-string suffix makes each count text, so an int count is not taken by setText
        // as a string resource id.
        helper.setText(R.id.tv_look_num, item.getLookTranspondNum() + "");
        helper.setText(R.id.tv_transpond_num, item.getTranspondNum() + "");
        helper.setText(R.id.tv_time, DateUtil.trimSeconds(item.getTranspondTime()));

        CircleImageView civ_head_icon = helper.getView(R.id.civ_head_icon);
        // An empty URL sets the default avatar directly, which clears any image left in a reused
        // row. A non-empty URL is loaded with that default as both trailing resource arguments.
        if (StringUtils.isEmpty(item.getHeadImgUrl())) {
            civ_head_icon.setImageResource(R.mipmap.head_circle_image);
        } else {
            ImageLoadUtils.load(mContext, item.getHeadImgUrl(), civ_head_icon, R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        }
    }
}
