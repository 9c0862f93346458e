package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.VideoRecordBean;
import com.elderen.common.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRecordAdapter extends BaseQuickAdapter {

    public boolean editMode = false;
    /**
     * Maps a row's layout position to its video record id for rows checked in edit mode. Entries
     * follow where rows are shown, not which record they hold.
     */
    public Map<Integer, Integer> selectedIds = new HashMap<>();
    private OnItemImgClickListener imgClickListener;
    private ProgressBar progressBar;
    private TextView progressText;
    private ImageView uploadImage;

    /**
     * editMode decides checkbox visibility when a row is bound. setEditMode only affects rows
     * bound afterwards.
     */
    public VideoRecordAdapter(@Nullable List<VideoRecordBean.DataBean.VideosBean> data, Context context, boolean editMode) {
        super(R.layout.item_video_record, data);
        mContext = context;
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (VideoRecordBean.DataBean.VideosBean) item);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    protected void bindItem(final BaseViewHolder holder, final VideoRecordBean.DataBean.VideosBean data) {
        holder.setText(R.id.tv_video_name, data.getVideoName());
        holder.setText(R.id.tv_upload_time, data.getUploadTime());
        // only the first row can still be uploading; the rest are complete
        if (holder.getLayoutPosition() == 0) {
            holder.setText(R.id.tv_progress, (int) (data.getProgress()) + "%");
            holder.setProgress(R.id.pb_progress, (int) (data.getProgress()));
            // Status 0 shows the stop icon, 1 the start icon, and any other status hides it.
            // Progress is truncated, so 45.9 shows "45%".
            if (data.getUploadStatus() == 0) {
                holder.getView(R.id.iv_upload_img).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_upload_img, R.mipmap.icon_upload_stop);
            } else if (data.getUploadStatus() == 1) {
                holder.getView(R.id.iv_upload_img).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_upload_img, R.mipmap.icon_upload_start);
            } else {
                holder.getView(R.id.iv_upload_img).setVisibility(View.GONE);
            }
        } else {
            // The view kept for row 0 now shows this row, so updateProgress lets it go.
            if (holder.getView(R.id.pb_progress) == progressBar) {
                progressBar = null;
                progressText = null;
                uploadImage = null;
            }
            holder.setText(R.id.tv_progress, "100%");
            holder.setProgress(R.id.pb_progress, 100);
            holder.getView(R.id.iv_upload_img).setVisibility(View.GONE);
        }
        final CheckBox checkBox = holder.getView(R.id.rb_btn);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // A reused view shows the check of the row it now holds.
            checkBox.setChecked(selectedIds.containsKey(holder.getLayoutPosition()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows with upload status 0 cannot be selected. The check is undone, and they
                    // never enter selectedIds.
                    if (data.getUploadStatus() == 0) {
                        ToastUtils.showToast("正在上传中的数据不允许删除");
                        checkBox.setChecked(false);
                    } else {
                        if (checkBox.isChecked()) {
                            selectedIds.put(holder.getLayoutPosition(), data.getVideoRecordId());
                        } else {
                            selectedIds.remove(holder.getLayoutPosition());
                        }
                    }
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            holder.getView(R.id.iv_upload_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgClickListener != null) {
                        imgClickListener.onItemImgClick(view, holder.getLayoutPosition(), data);
                    }
                }
            });
            // Outside edit mode, the views of the row at position 0 are kept so updateProgress can
            // change them without rebinding, until that view is bound to another row.
            if (holder.getLayoutPosition() == 0) {
                progressBar = holder.getView(R.id.pb_progress);
                progressText = holder.getView(R.id.tv_progress);
                uploadImage = holder.getView(R.id.iv_upload_img);
            }
        }
    }

    /**
     * Does nothing until row 0 has been bound outside edit mode, or while its view shows another
     * row. The value is shown as given: 37 displays "37%".
     */
    public void updateProgress(int progress) {
        if(progressBar!=null)
        {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

    /**
     * Requires row 0 to have been bound outside edit mode and its view to still show it, since
     * progressBar is null otherwise.
     */
    public int getProgress() {
      return progressBar.getProgress();
    }

    /**
     * Returns false when no icon has been captured or the data is empty. Otherwise it reports the
     * captured icon's current visibility.
     */
    public boolean isUploadIconShown() {
        if(uploadImage!=null && getData()!=null && getData().size()!=0) {
           return uploadImage.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public void setOnItemImgClickListener(OnItemImgClickListener listener) {
        this.imgClickListener = listener;
    }

    public interface OnItemImgClickListener {
        void onItemImgClick(View view, int position, VideoRecordBean.DataBean.VideosBean data);
    }

}
