/*
 * Shows read-record entries in rows of the item_message_radar_friend_details layout. For each
 * bound row the base class calls convert, which passes the row and entry to
 * fillRadarFriendDetailsItem. That method writes the shown content, two counts and a time run
 * through DateUtil into the row's text views.
 */
package com.elderen.adapter.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.FriendDetailsListBean;
import com.elderen.common.util.DateUtil;

import java.util.List;

/**
 * 雷达系统消息列表
 */

public class RadarFriendDetailsAdapter extends BaseQuickAdapter<FriendDetailsListBean.DataBean.ReadRecordListBean, BaseViewHolder> {

    public RadarFriendDetailsAdapter(@Nullable List<FriendDetailsListBean.DataBean.ReadRecordListBean> data, Context context) {
        super(R.layout.item_message_radar_friend_details, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendDetailsListBean.DataBean.ReadRecordListBean item) {
        fillRadarFriendDetailsItem(helper, item);
    }

    protected void fillRadarFriendDetailsItem(BaseViewHolder helper, FriendDetailsListBean.DataBean.ReadRecordListBean item) {
        helper.setText(R.id.tv_show_content, item.getShowContent());
        // Appending an empty string turns each count into text. An int count then reaches the text
        // overload of setText instead of being read as a string resource id.
        helper.setText(R.id.tv_look_num, item.getCountLookInfoNum() + "");
        helper.setText(R.id.tv_transpond_num, item.getTranspondNum() + "");
        helper.setText(R.id.tv_time, DateUtil.trimSeconds(item.getMaxTime()));
    }
}
