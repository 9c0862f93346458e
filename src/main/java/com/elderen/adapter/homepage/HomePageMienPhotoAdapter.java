/*
 * Shows photo thumbnails from a list of file paths. Each cell is sized from the screen width so
 * three fit across, and the image loads through ImageLoadUtils after ConnetUtil builds its full
 * URL. The context must be an Activity because bindPhoto reads display metrics from its window
 * manager.
 */
package com.elderen.adapter.homepage;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;

import java.util.List;

/**
 * 盛世美颜Adapter
 *
 */

public class HomePageMienPhotoAdapter extends BaseQuickAdapter {

    public HomePageMienPhotoAdapter(@Nullable List<String> data, Activity mContext) {
        super(R.layout.item_page_home_mien,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPhoto(helper,(String) item);
    }

    protected void bindPhoto(BaseViewHolder holder, String url){
        LinearLayout linearLayout = holder.getView(R.id.lin_item);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 30 dp is taken off the screen width and the rest is split into three. For example, 1080
        // px at density 3 gives (1080 - 90) / 3 = 330 px.
        int width = (int) (dm.widthPixels - 30*dm.density) / 3;
        // Height is width minus 18 dp, scaled by 83/110 in float arithmetic. For a width of 330 at
        // density 3 this is (330 - 54) / 110 * 83 ≈ 208.25, truncated to 208.
        int height = (int) ((width - 18 * dm.density) / 110 * 83);
        // New params replace the layout's own on every bind, so any margins set in XML are
        // dropped.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        linearLayout.setLayoutParams(linearParams);
        ImageView imageView = holder.getView(R.id.iv_mien_photo);
        ImageLoadUtils.loadNoAnimation(mContext, ConnetUtil.getFileUrlPath(url), imageView, R.mipmap.video_default_icon);
    }
}
