/*
 * Fills rows of the item_message_radar_share_details layout from share-detail entries, going from
 * convert to fillRadarShareDetailsItem for each bound row. Besides a count and a
 * DateUtil-formatted time, each row shows a nickname, an optional country with its icon, an
 * avatar, and a role label. The label's text and colours depend on the transponder flag. Each
 * branch writes every view it touches, because rows are reused and would otherwise keep the last
 * entry's text, image or colours.
 */
package com.elderen.adapter.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ShareDetailsListBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.image2.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 雷达系统消息列表
 */

public class RadarShareDetailsAdapter extends BaseQuickAdapter<ShareDetailsListBean.DataBean.RecordShareListBean, BaseViewHolder> {

    public RadarShareDetailsAdapter(@Nullable List<ShareDetailsListBean.DataBean.RecordShareListBean> data, Context context) {
        super(R.layout.item_message_radar_share_details, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDetailsListBean.DataBean.RecordShareListBean item) {
        fillRadarShareDetailsItem(helper, item);
    }

    protected void fillRadarShareDetailsItem(BaseViewHolder helper, ShareDetailsListBean.DataBean.RecordShareListBean item) {
        helper.setText(R.id.tv_look_num, item.getLookNum() + "");
        helper.setText(R.id.tv_look_time, DateUtil.trimSeconds(item.getLookTime()));

        ImageView iv_country = helper.getView(R.id.iv_country);
        // An empty nickname is shown as 匿名 (anonymous) instead.
        helper.setText(R.id.tv_nickname, StringUtils.isEmpty(item.getNickName()) ? "匿名" : item.getNickName());
        if (!StringUtils.isEmpty(item.getCountry())) {
            helper.setText(R.id.tv_country, item.getCountry());
            iv_country.setImageResource(R.mipmap.icon_country);
        } else {
            // With no country the text is cleared and the icon is replaced by the plain white
            // color resource, so a reused row keeps no flag from its previous entry.
            helper.setText(R.id.tv_country, "");
            iv_country.setImageResource(R.color.white);
        }

        CircleImageView civ_head_icon = helper.getView(R.id.civ_head_icon);
        // Without a URL the default avatar is set directly. Otherwise ImageLoadUtils loads the
        // URL, with that same default passed as both trailing resource arguments.
        if (StringUtils.isEmpty(item.getHeadImgUrl())) {
            civ_head_icon.setImageResource(R.mipmap.head_circle_image);
        } else {
            ImageLoadUtils.load(mContext, item.getHeadImgUrl(), civ_head_icon, R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        }

        TextView tv_transponder = helper.getView(R.id.tv_transponder);
        // A transponder value of 0 labels the person 查看者 (viewer), with confirm-coloured text on
        // white. Any other value labels them 转发者 (forwarder), with white text on the 4693F3
        // colour.
        if (item.getTransponder() == 0) {
            tv_transponder.setText("查看者");
            tv_transponder.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_confirm));
            tv_transponder.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv_transponder.setText("转发者");
            tv_transponder.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_transponder.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_4693F3));
        }
    }
}
