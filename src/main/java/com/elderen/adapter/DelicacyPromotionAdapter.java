/*
 * Binds promotion entries into list rows. Each row shows the publish time formatted to the minute,
 * the title, a status badge and a cover image sized from the screen width. Status 2 is shown as
 * ended with a muted title colour; every other status is shown as ongoing.
 */
package com.elderen.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ActivityIndexBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;

import java.util.List;

public class DelicacyPromotionAdapter extends BaseQuickAdapter<ActivityIndexBean.DataBean.ActivityListBean, BaseViewHolder> {
    public DelicacyPromotionAdapter(@Nullable List<ActivityIndexBean.DataBean.ActivityListBean> data, Context mContext) {
        super(R.layout.item_promotion, data);
        // The context must be an Activity, because convertPromotion casts it to read the window's
        // display size.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityIndexBean.DataBean.ActivityListBean item) {
        convertPromotion(helper, item);
    }

    /**
     * 渲染促销活动项
     */
    protected void convertPromotion(BaseViewHolder helper, ActivityIndexBean.DataBean.ActivityListBean item) {
        helper.setText(R.id.text_adTime, DateUtil.formatDate(
                item.getPublishTime(),
                "yyyy-MM-dd HH:mm"));
        TextView titleView = helper.getView(R.id.text_adContent);
        titleView.setText(item.getActivityTitle());
        // Both branches set the text, the badge and the title colour, so recycled rows never keep
        // a previous item's status look.
        if (2 == item.getStatusX()) {
            helper.setText(R.id.text_status, "已结束");
            helper.setBackgroundRes(R.id.text_status, R.mipmap.icon_superscript_off);
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.log_date));
        } else {
            helper.setText(R.id.text_status, "进行中");
            helper.setBackgroundRes(R.id.text_status, R.mipmap.icon_superscript_on);
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_confirm));
        }

        ImageView imageView = helper.getView(R.id.img_adPicture);

        // 图片宽度为屏幕宽度减去32dp，高度为宽度的一半
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: on a screen 1080 pixels wide with density 3.0, the width is 1080 - 96 = 984 and
        // the height is 492.
        int width = (int) (dm.widthPixels - 32 * dm.density);
        // These params replace any size set in the layout file, so the image's size comes only
        // from this calculation.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 2);
        imageView.setLayoutParams(params);
        ImageLoadUtils.load(mContext, ConnetUtil.getFileUrlPath(item.getActivityFace()), imageView);
    }
}
