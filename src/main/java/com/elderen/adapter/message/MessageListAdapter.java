/*
 * Binds message entries to rows of the item_message_list layout, one row per entry, through the
 * quick adapter base class. The base class calls convert for each row it binds, and convert passes
 * the row and its entry to fillMessageListItem, which copies the title, publish time and content
 * into the row's text views.
 */
package com.elderen.adapter.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.MessageDetailsListBean;

import java.util.List;

/**
 * 消息列表
 */

public class MessageListAdapter extends BaseQuickAdapter<MessageDetailsListBean.DataBean.MessageListBean, BaseViewHolder> {

    public MessageListAdapter(@Nullable List<MessageDetailsListBean.DataBean.MessageListBean> data, Context context) {
        super(R.layout.item_message_list, data);
        // Puts the given context into the base class's mContext field right after the super call,
        // before any row is bound.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetailsListBean.DataBean.MessageListBean item) {
        fillMessageListItem(helper, item);
    }

    protected void fillMessageListItem(BaseViewHolder helper, MessageDetailsListBean.DataBean.MessageListBean item) {
        helper.setText(R.id.tv_message_title, item.getMessageTitle());
        helper.setText(R.id.rtv_message_time, item.getPublishTime());
        helper.setText(R.id.tv_message_content, item.getMessageContent());
    }
}
