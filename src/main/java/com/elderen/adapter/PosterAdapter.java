/*
 * Shows poster images in a two-column grid whose cells are sized from the screen width. Each
 * item's poster path is turned into a full URL by ConnetUtil.getFileUrlPath and loaded into the
 * cell with ImageLoadUtils.
 */
package com.elderen.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.PosterCustomBean;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter {

    public PosterAdapter(@Nullable List<PosterCustomBean.DataBean.PosterListBean> data, Context context) {
        super(R.layout.item_poster, data);
        // bindPoster casts this context to Activity to read the display metrics, so it must be an
        // Activity.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPoster(helper, (PosterCustomBean.DataBean.PosterListBean) item);
    }

    protected void bindPoster(BaseViewHolder holder, PosterCustomBean.DataBean.PosterListBean data) {
        final String url = ConnetUtil.getFileUrlPath(data.getPosterUrl());
        ImageView imageView = holder.getView(R.id.iv_poster);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // two columns, minus 32dp of outer margins and 8dp of spacing; height is 4:3 of width
        int width = (int) (dm.widthPixels - 32 * dm.density - 8 * dm.density) / 2;
        // The height is width / 3 * 4 in integer math. With 1080px and density 3, width is (1080 -
        // 96 - 24) / 2 = 480 and height is 160 * 4 = 640.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 3 * 4);
        imageView.setLayoutParams(params);
        ImageLoadUtils.load(mContext, url, imageView);
    }

}
