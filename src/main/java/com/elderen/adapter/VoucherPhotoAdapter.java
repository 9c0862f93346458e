/*
 * Shows voucher photo bitmaps, each with a delete icon that can be hidden. Tapping a photo puts
 * its bitmap in ImageZoomActivity's static pendingBitmap and then starts that activity. Tapping
 * delete passes the row's position to the listener from setOnItemDeleteClickListener. The
 * deletable flag is read when a row is bound.
 */
package com.elderen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.activity.base.ImageZoomActivity;

import java.util.List;

public class VoucherPhotoAdapter extends BaseQuickAdapter {

    /**
     * Starts true, so the delete icons show until setDeletable(false) is called.
     */
    private boolean deletable = true;
    private OnItemDeleteClickListener deleteListener;
    private Activity activity;

    public VoucherPhotoAdapter(@Nullable List<Bitmap> data, Activity context) {
        super(R.layout.item_voucher_photo, data);
        mContext = context;
        this.activity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPhoto(helper, (Bitmap) item);
    }

    protected void bindPhoto(final BaseViewHolder holder, final Bitmap bitmap) {
        holder.setImageBitmap(R.id.iv_voucher_photo, bitmap);
        holder.getView(R.id.iv_delete).setVisibility(deletable ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_voucher_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before startActivity so the zoom screen finds the bitmap when it starts.
                ImageZoomActivity.pendingBitmap = bitmap;
                Intent intent = new Intent(activity, ImageZoomActivity.class);
                activity.startActivity(intent);
            }
        });
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // The position is read at tap time, so it stays right after rows before it are
                    // removed.
                    deleteListener.onItemDeleteClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setDeletable(boolean deletable) {
        // Rows that are already bound keep their icon visibility until they are bound again.
        this.deletable = deletable;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public interface OnItemDeleteClickListener {
        public void onItemDeleteClick(View view, int position);
    }

}
