/*
 * Binds news entries into list rows with the title, the publish time as given, the read count and
 * a cover image loaded from a URL built from the item's cover path.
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

public class HotNewsAdapter extends BaseQuickAdapter<HomePageBean.DataBean.InfoListBean, BaseViewHolder> {

    private Context context;

    public HotNewsAdapter(@Nullable List<HomePageBean.DataBean.InfoListBean> data, Context context) {
        super(R.layout.item_hot_news, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.DataBean.InfoListBean item) {
        convertNews(helper, item);
    }

    /**
     * 渲染热点新闻
     */
    protected void convertNews(BaseViewHolder helper, HomePageBean.DataBean.InfoListBean item) {
        helper.setText(R.id.text_content, item.getInfoTitle());
        helper.setText(R.id.text_time, item.getPublishTime());
        // The read count is turned into text by concatenation; passing a bare int to setText would
        // be taken as a string resource id.
        helper.setText(R.id.text_read, item.getReadNum() + "");
        ImageView imageView = helper.getView(R.id.img_cover);
        ImageLoadUtils.load(context, ConnetUtil.getFileUrlPath(item.getInfoFace()), imageView);
    }
}
