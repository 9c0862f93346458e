/*
 * Binds video entries into list rows, showing each title and loading the cover image from a URL
 * built out of the item's cover path.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.HomePageBean;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;

import java.util.List;

public class ChoiceVideoAdapter extends BaseQuickAdapter<HomePageBean.DataBean.VideoListBean, BaseViewHolder> {
    private Context context;

    public ChoiceVideoAdapter(@Nullable List<HomePageBean.DataBean.VideoListBean> data, Context context) {
        super(R.layout.item_choice_video, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.DataBean.VideoListBean item) {
        convertVideo(helper, item);
    }

    /**
     * 渲染视频项
     */
    protected void convertVideo(BaseViewHolder helper, HomePageBean.DataBean.VideoListBean item) {
        helper.setText(R.id.text_video_title, item.getVideoTitle());
        ImageView imageView = helper.getView(R.id.imgVideoCover);
        // getFileUrlPath turns the stored cover path into a loadable URL; the image is loaded on
        // every bind, so a recycled row is given the current item's cover.
        String url = ConnetUtil.getFileUrlPath(item.getVideoFace());
        System.out.println("test log imgurl = " + url);
        ImageLoadUtils.load(context, url, imageView);
    }
}
