/*
 * Shows a grid of photo items of three kinds: an add button (type 1), a locally picked bitmap that
 * can be enlarged or deleted (type 2), and an image loaded from a URL with no delete control (any
 * other type). Add and delete clicks are passed, with the row position, to listeners the host
 * sets. The adapter never changes its own list, so the host must insert or remove items and
 * refresh the view. The editable flag decides whether bitmap rows show a delete icon.
 */
package com.elderen.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.elderen.R;
import com.elderen.activity.base.ImageZoomActivity;
import com.elderen.common.util.image2.ImageLoadUtils;

import java.util.List;

public class EligibleProvePhotoAdapter extends BaseQuickAdapter<EligibleProvePhotoAdapter.PhotoItem, BaseViewHolder> {

    private OnItemDeleteClickListener deleteListener;
    private OnItemAddClickListener addListener;
    private boolean editable = true;

    public EligibleProvePhotoAdapter(@Nullable List<PhotoItem> data, Context mContext) {
        super(R.layout.item_voucher_photo, data);
        this.mContext = mContext;

        // The item's type picks the layout: 1 and 2 map to themselves, and every other value,
        // including 0 or negatives, maps to 3.
        setMultiTypeDelegate(new MultiTypeDelegate<PhotoItem>() {
            @Override
            protected int getItemType(PhotoItem entity) {
                return getPhotoType(entity);
            }

            protected int getPhotoType(PhotoItem entity) {
                if (entity.type == 1) {
                    return 1;
                } else if (entity.type == 2) {
                    return 2;
                } else {
                    return 3;
                }
            }
        });

        // Types 2 and 3 share one layout and differ only in how convertPhoto fills it.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_add_photo)
                .registerItemType(2, R.layout.item_voucher_photo_h)
                .registerItemType(3, R.layout.item_voucher_photo_h);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItem item) {
        convertPhoto(helper, item);
    }

    /**
     * 渲染图片
     */
    protected void convertPhoto(BaseViewHolder helper, PhotoItem photo) {
        // Branches on the registered view type, which agrees with the item's type because of the
        // mapping in getPhotoType.
        int viewType = helper.getItemViewType();
        if (viewType == 2) {
            helper.setImageBitmap(R.id.iv_voucher_photo, photo.getBitmap());
            helper.getView(R.id.iv_delete).setVisibility(editable ? View.VISIBLE : View.GONE);

            helper.getView(R.id.iv_voucher_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//放大图片
                    // The bitmap is handed over through a static field on ImageZoomActivity
                    // instead of the Intent, so it has to be set before startActivity.
                    ImageZoomActivity.pendingBitmap = photo.getBitmap();
                    Intent intent = new Intent(mContext, ImageZoomActivity.class);
                    mContext.startActivity(intent);
                }
            });
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // The position is read when the click happens, so it reflects the row's
                        // current place after earlier inserts or removals.
                        deleteListener.onDeleteClick(v, helper.getLayoutPosition());
                    }
                }
            });
        } else if (viewType == 1) {
            // The add row listens on the same view id as the photo rows, so item_add_photo must
            // contain a view with id iv_voucher_photo.
            helper.getView(R.id.iv_voucher_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onAddClick(v, helper.getLayoutPosition());
                    }
                }
            });
        } else {//显示服务器返回的图片
            System.out.println("test log item.getUrlPath() = "+photo.getUrlPath());
            ImageLoadUtils.load(mContext,photo.getUrlPath(),helper.getView(R.id.iv_voucher_photo));
            // Server images are always hidden from deletion, whatever the editable flag says.
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener deleteClickListener) {
        deleteListener = deleteClickListener;
    }

    public void setOnItemAddClickListener(OnItemAddClickListener addClickListener) {
        addListener = addClickListener;
    }

    public interface OnItemDeleteClickListener {
        public void onDeleteClick(View view, int position);
    }

    public interface OnItemAddClickListener {
        public void onAddClick(View view, int position);
    }

    /**
     * Holds either a bitmap, a URL path or neither (for the add button), plus the type that picks
     * the layout; an unused bitmap is null and an unused path is an empty string.
     */
    public static class PhotoItem {
        private Bitmap bitmap;
        private String urlPath;
        private int type;

        public PhotoItem(int type) {
            this(null, "", type);
        }

        public PhotoItem(String urlPath, int type) {
            this(null, urlPath, type);
        }

        public PhotoItem(Bitmap bitmap, int type) {
            this(bitmap, "", type);
        }

        public PhotoItem(Bitmap bitmap, String urlPath, int type) {
            this.bitmap = bitmap;
            this.urlPath = urlPath;
            this.type = type;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getUrlPath() {
            return urlPath;
        }
    }
}
