/*
 * Binds specialist entries into tiles that show a name and an avatar loaded with Picasso.
 * getItemView is overridden so each tile is inflated at half the parent's width, which lets two
 * tiles fill the parent across.
 */
package com.elderen.adapter.QuestionAnswer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.elderen.R;
import com.elderen.bean.SpecialistPageBean;

import java.util.List;

public class SpecialistAdapter extends BaseQuickAdapter {
    private Context context;

    public SpecialistAdapter(@Nullable List<SpecialistPageBean.DataBean.SpecialistBean> data, Context context) {
        super(R.layout.item_specialist,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    bindSpecialist(helper,(SpecialistPageBean.DataBean.SpecialistBean) item);
    }

    @Override
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId,parent,false);
            // The width is read from the parent when the tile is inflated, so a 1080 px parent
            // gives 540 px tiles.
            view.getLayoutParams().width = parent.getWidth()/2;
            return view;//设置item大小，宽度为父布局的一半
    }

    protected void bindSpecialist(BaseViewHolder holder, SpecialistPageBean.DataBean.SpecialistBean bean){
        holder.setText(R.id.specialist_name,bean.getName());
        ImageView imageView = holder.getView(R.id.specialist_avatar);
        // The placeholder shows while the image loads and the error image shows if loading fails;
        // fit with centerCrop scales the image to the view's measured size and crops the overflow.
        Picasso.with(context)
                .load(bean.getAvatar())
                .placeholder(R.mipmap.img_loading)
                .error(R.mipmap.img_error)
                .fit()
                .centerCrop()
                .into(imageView);

    }
}
