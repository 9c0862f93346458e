/*
 * Shows the user's dual-recording video list and runs the single-video compress-and-upload flow
 * for it. A video enters by camera capture (recordVideo) or the media picker (pickVideo), and its
 * source path is kept in videoPath. setSignature then stores the signature, compresses the file
 * into the download directory, grabs a cover frame, and saves a pending-upload record in
 * preferences. It then places that record at index 0 of videos and starts VideoUploader. Index 0
 * is where every pause, resume, failure and progress update is applied, so the pending item must
 * stay first; the presenter gets the final upload result through saveVideosInfo.
 */
package com.elderen.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.elderen.R;
import com.elderen.databinding.MineVideoRecordBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.VideoRecordAdapter;
import com.elderen.bean.VideoRecordBean;
import com.elderen.common.util.Constants;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.JsonUtil;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.BitmapUtils;
import com.elderen.common.util.image2.DownloadDirs;
import com.elderen.common.util.videocompressor.VideoCompressor;
import com.elderen.common.util.videoupload.UploadModel;
import com.elderen.common.util.videoupload.VideoUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * 我的-双录文件
 */
public class MineVideoRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * videos backs the adapter directly, so any change here needs a matching adapter notify call;
     * when a pending upload exists it sits at index 0.
     */
    private MineVideoRecordBinding binding;
    public String titlePrefix, titleSuffix;
    public int productId;
    private List<VideoRecordBean.DataBean.VideosBean> videos = new ArrayList<>();
    public VideoRecordAdapter adapter;
    private VideoUploader uploader;
    private MineVideoRecordPresenter helper;
    /**
     * videoPath is the source video; signature, uploadPath, coverPath and fileName are filled
     * during compression and read by buildUploadTask when no stored bean is given.
     */
    private String videoPath, signature, uploadPath, coverPath, fileName;
    public int customerId;
    /**
     * Passed to the picker as its default list, then replaced by the picker's result list in
     * onActivityResult.
     */
    private ArrayList<Media> selectedMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_video_record);
        // One uploader is reused for every upload; uploadVideo swaps in a new listener each time,
        // so only the latest task's callbacks are handled.
        uploader = new VideoUploader(getApplicationContext(), "independence_android");
        helper = new MineVideoRecordPresenter(this);
        initViews();
        helper.loadUploadVideos();
    }

    private void initViews() {
        binding.appTitle.titleText.setText("双录文件");
        binding.appTitle.rightText.setText("编辑");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.backButton.setOnClickListener(this);
        binding.appTitle.rightText.setOnClickListener(this);
        binding.nativeButton.setOnClickListener(this);
        binding.recordButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoRecordAdapter(videos, this, false);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemImgClickListener(new VideoRecordAdapter.OnItemImgClickListener() {
            @Override
            public void onItemImgClick(View view, int position, VideoRecordBean.DataBean.VideosBean mWrapBean) {
                // Status 0 means uploading. Cancelling saves the adapter's current progress with
                // status 1 to preferences, so loadVideos restores the item as paused.
                if (mWrapBean.getUploadStatus() == 0) {//停止上传
                    uploader.cancel();
                    int currentProgress = adapter.getProgress();
                    // Both branches change index 0 whatever position was tapped, relying on the
                    // pending item being first.
                    VideoRecordBean.DataBean.VideosBean mUploadBean = videos.get(0);
                    mUploadBean.setUploadStatus(1);
                    mUploadBean.setProgress(currentProgress);
                    videos.set(0, mUploadBean);
                    adapter.notifyItemChanged(0);
                    Gson gson = new Gson();
                    String json = gson.toJson(mUploadBean, VideoRecordBean.DataBean.VideosBean.class);
                    PrefsUtil.putString(Constants.videoRecordKey, json);
                } else {//开始上传
                    // Retry builds the task from the tapped bean's stored paths, not from the
                    // fields of the last compression.
                    uploadVideo(videos.get(position));//重传
                    VideoRecordBean.DataBean.VideosBean mUploadBean = videos.get(0);
                    mUploadBean.setUploadStatus(0);
                    videos.set(0, mUploadBean);
                    adapter.notifyItemChanged(0);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.btn_native://从相册中选取视频-->获取原始视频路径
                // Only one upload may be pending, so picking is refused while the adapter still
                // shows an upload icon.
                if (adapter.isUploadIconShown()) {
                    ToastUtils.showToast("一次只能上传一个视频，存在未上传完成的视频");
                    return;
                }
                // The argument tells the presenter which source to use next: 0 for the picker, 1
                // for the camera.
                helper.loadDealProducts(0);
                break;
            case R.id.btn_record://录制视频
                if (adapter.isUploadIconShown()) {
                    ToastUtils.showToast("一次只能上传一个视频，存在未上传完成的视频");
                    return;
                }
                helper.loadDealProducts(1);
                break;
            case R.id.btn_delete://删除
                confirmDelete();
                break;
            case R.id.navigation_rightText://编辑
                toggleEditMode();
                break;
        }
    }

    /**
     * Edit mode hides the record and pick buttons and shows delete; the title's right text
     * switches between 编辑 and 取消 to match.
     */
    private void toggleEditMode() {
        if (adapter.editMode) {//关闭编缉模式
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
            binding.appTitle.rightText.setText("编辑");
            binding.recordButton.setVisibility(View.VISIBLE);
            binding.nativeButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.GONE);
        } else {//开启编缉模式
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
            binding.appTitle.rightText.setText("取消");
            binding.recordButton.setVisibility(View.GONE);
            binding.nativeButton.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    private void confirmDelete() {
        // Without a selection no dialog is shown; the positive button passes the adapter's
        // selected ids to the presenter.
        if (adapter.selectedIds.size() < 1) {
            ToastUtils.showToast("请先选择数据");
            return;
        }
        new AlertDialog(this).builder()
                .setTitle("删除提示")
                .setMsg("是否删除当前选中数据")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.deleteVideos(adapter.selectedIds);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    //录制视频
    public void recordVideo() {
        // A null file means the capture directory could not be created, so the camera is not
        // started.
        File mediaFile = helper.createVideoFile();
        if (mediaFile == null) {
            ToastUtils.showToast("视频目录创建失败");
            return;
        }
        // Stored before launching the camera because the camera writes into this file, and the
        // result for request 500 relies on videoPath already pointing there.
        videoPath = mediaFile.getPath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // getUriForFile needs a FileProvider declared under this authority (package name plus
        // ".provider"); otherwise it throws IllegalArgumentException.
        Uri videoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mediaFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); //1代表高质量，0代表低质量
        startActivityForResult(intent, 500);
    }

    //加载本地视频
    public void loadVideos(List<VideoRecordBean.DataBean.VideosBean> data) {
        // Rebuilds the list with the stored pending upload first, then the supplied data, which
        // keeps the index-0 rule.
        videos.clear();
        String videoInfo = PrefsUtil.getString(Constants.videoRecordKey);//获取未上传成功的视频
        if (!StringUtils.isEmpty(videoInfo)) {
            videos.add(JsonUtil.fromJson(videoInfo, VideoRecordBean.DataBean.VideosBean.class));
        }
        videos.addAll(data);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    //选择本地视频
    public void pickVideo() {
        selectedMedia = new ArrayList<>();
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_size", 1887436800L);
        intent.putExtra("max_select_count", 1);						//视频最大数量1
        intent.putExtra("default_list", selectedMedia);
        // Request code 200 is matched in onActivityResult together with the picker's result code
        // 19901026.
        startActivityForResult(intent, 200);
    }

    //签名后压缩视频
    public void setSignature(String signature) {
        if (StringUtils.isEmpty(signature)) {
            ToastUtils.showToast("签名获取失败");
            return;
        }
        this.signature = signature;
        // The catch covers failures thrown before compression starts, such as a videoPath without
        // a dot, where lastIndexOf gives -1 and substring(-1) throws.
        try {
            compressAndUpload();
        } catch (Exception e) {
            ToastUtils.showToast("视频压缩错误");
        }
    }

    private void compressAndUpload() {
        String realName = PrefsUtil.getString("realName");
        String time = DateUtil.getCurrentTime("yyyy-MM-dd");
        // The name is titlePrefix, the stored realName, titleSuffix and today's yyyy-MM-dd date
        // joined with no separators.
        final String videoName = titlePrefix + realName + titleSuffix + time;
        // The extension keeps its dot: "/dcim/clip.mp4" gives ".mp4", so fileName becomes
        // videoName + ".mp4" and uploadPath is the download directory plus fileName.
        final String suffix = videoPath.substring(videoPath.lastIndexOf("."), videoPath.length());
        fileName = videoName + suffix;
        uploadPath = DownloadDirs.getDownloadPath() + fileName;
        VideoCompressor.compress(videoPath, uploadPath, new VideoCompressor.CompressCallback() {
            @Override
            public void onStart() {
                LoadingDialogUtils.showProgress(MineVideoRecordActivity.this);
            }

            @Override
            public void onSuccess() {
                LoadingDialogUtils.setProgress(100);
                try {
                    // The cover frame is read from the original videoPath, not from the compressed
                    // output, using the sync frame closest to time 0.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoPath);//videoPath为视频文件的路径
                    Bitmap bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    mmr.release();
                    coverPath = BitmapUtils.saveBitmap(bitmap);

                    VideoRecordBean.DataBean.VideosBean uploadInfo = new VideoRecordBean.DataBean.VideosBean();
                    uploadInfo.setProgress(0);
                    uploadInfo.setVideoName(videoName);
                    uploadInfo.setUploadTime(DateUtil.getCurrentTime("yyyy-MM-dd"));
                    uploadInfo.setSignature(signature);
                    uploadInfo.setVideoPath(uploadPath);
                    uploadInfo.setCoverPath(coverPath);
                    uploadInfo.setFileName(fileName);
                    // helper is null only after onDestroy, so a compression that finishes after
                    // the screen closes is saved as status 1 with no list update and no upload.
                    if (helper == null) {
                        uploadInfo.setUploadStatus(1);
                    } else {
                        uploadInfo.setUploadStatus(0);
                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(uploadInfo, VideoRecordBean.DataBean.VideosBean.class);
                    // The record is persisted before the upload starts, so it survives the
                    // activity being closed mid-upload.
                    PrefsUtil.putString(Constants.videoRecordKey, json);

                    LoadingDialogUtils.dismissProgress();
                    if (helper != null) {
                        // The new item is prepended rather than added so it lands at index 0,
                        // where the upload callbacks expect it.
                        List<VideoRecordBean.DataBean.VideosBean> data = new ArrayList<>();
                        data.add(uploadInfo);
                        data.addAll(videos);
                        videos.clear();
                        videos.addAll(data);
                        adapter.notifyDataSetChanged();
                        refreshEmptyState();
                        ToastUtils.showToast("视频压缩完成");
                        // Passing null makes buildUploadTask use the fields just set by this
                        // compression.
                        uploadVideo(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialogUtils.dismissProgress();
                    ToastUtils.showToast("视频压缩错误");
                }
            }

            @Override
            public void onError() {
                ToastUtils.showToast("视频上传异常");
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onProgress(float percent) {
                // Adding 0.8 before truncating rounds up fractions of 0.2 or more: 42.3 shows 43,
                // but 42.1 shows 42.
                LoadingDialogUtils.setProgress((int) (percent + 0.8));
            }
        });
    }

    //上传视频
    private void uploadVideo(VideoRecordBean.DataBean.VideosBean data) {
        final UploadModel.UploadTask task = buildUploadTask(data);
        uploader.setUploadListener(new UploadModel.UploadListener() {

            @Override
            public void onProgress(long uploadedBytes, long totalBytes) {
                // The listener may be called off the main thread; only the adapter progress update
                // runs here without runOnUiThread.
                System.out.println("test log uploadBytes = " + uploadedBytes + " totalBytes = " + totalBytes);
                // Progress is held below 100 until the server result arrives: with 1000 of 1000
                // bytes sent, uploadedBytes becomes 900 and the bar shows 90.
                if (uploadedBytes >= totalBytes) {
                    uploadedBytes = totalBytes - 100;
                }
                double oldProgress = videos.get(0).getProgress();
                // The product and division are long arithmetic, so the result is truncated before
                // it becomes a double (999*100/1000 gives 99).
                double newProgress = uploadedBytes * 100 / totalBytes;
                // The larger of the stored and current values is kept, so a resumed upload saved
                // at 40 does not drop back to 10 when it restarts from the first bytes.
                int percent = (int) (oldProgress > newProgress ? oldProgress : newProgress);
                adapter.updateProgress(percent);
            }

            @Override
            public void onResult(UploadModel.UploadResult uploadResult) {
                // Code 0 is success; the name sent drops the extension from the task's fileName,
                // so "name.mp4" becomes "name".
                if (uploadResult.code == 0)    //上传成功
                {
                    final Map<String, String> params = new HashMap<>();
                    params.put("coverUrl", uploadResult.coverUrl);
                    params.put("fileid", uploadResult.fileId);
                    params.put("videoUrl", uploadResult.videoUrl);
                    params.put("signature", task.signature);
                    params.put("productId", productId + "");
                    params.put("progress", "100");
                    params.put("uploadTime", DateUtil.getCurrentTime("yyyy-MM-dd"));
                    String videoName = task.fileName.substring(0, task.fileName.lastIndexOf("."));
                    params.put("videoName", videoName);
                    // runOnUiThread makes the presenter call run on the main thread whichever
                    // thread delivered the result.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            helper.saveVideosInfo(params);
                        }
                    });
                } else if (uploadResult.code != 1017) //上传失败，错误码1017时不提示
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VideoRecordBean.DataBean.VideosBean mUploadBean = videos.get(0);
                            mUploadBean.setUploadStatus(1);
                            videos.set(0, mUploadBean);
                            adapter.notifyItemChanged(0);
                            ToastUtils.showToast("视频文件上传失败!");
                        }
                    });
                }
            }
        });

        uploader.startUpload(task);
    }

    /**
     * A null bean means a fresh upload taken from the activity's fields; a non-null bean is a
     * retry of a stored record.
     */
    private UploadModel.UploadTask buildUploadTask(VideoRecordBean.DataBean.VideosBean data) {
        UploadModel.UploadTask task = new UploadModel.UploadTask();
        if (data == null) {
            task.signature = signature;
            task.videoPath = uploadPath;
            task.coverPath = coverPath;
            task.fileName = fileName;
        } else {
            task.signature = data.getSignature();
            task.videoPath = data.getVideoPath();
            task.coverPath = data.getCoverPath();
            task.fileName = data.getFileName();

        }
        return task;
    }

    /**
     * The multi-select path edits videos directly, while the single-select path goes through
     * adapter.remove; both clear the stored pending record when index 0 is removed.
     */
    public void deleteItems(List<Integer> positions) {
        if (positions.size() > 1) {//多选
            // Sorting the positions and removing from the highest down keeps earlier removals
            // from shifting the indices still to be removed.
            Collections.sort(positions);//排序
            for (int i = positions.size() - 1; i > -1; i--) {
                int position = positions.get(i);
                // position is an int, so this removes by position, not by value.
                videos.remove(position);
                if (position == 0) {//判断列表开头是不是正在上传
                    PrefsUtil.putString(Constants.videoRecordKey, "");
                }
            }
        } else {//单选
            adapter.remove(positions.get(0).intValue());
            if (positions.get(0) == 0) {
                PrefsUtil.putString(Constants.videoRecordKey, "");
            }
        }
        // The selection holds positions, which no longer match the list after removal, so it is
        // cleared.
        adapter.selectedIds.clear();
        adapter.notifyDataSetChanged();
        // An emptied list leaves edit mode the same way toggleEditMode does, so the add buttons
        // come back.
        if (videos.size() == 0) {
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
            binding.appTitle.rightText.setText("编辑");
            binding.recordButton.setVisibility(View.VISIBLE);
            binding.nativeButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.GONE);
        }
        ToastUtils.showToast("数据删除成功");
        refreshEmptyState();
    }

    /**
     * showState types: 0 shows the list, 1 shows the empty view, 2 shows the load-failed view with
     * a reload button; any other value changes nothing.
     */
    public void refreshEmptyState() {
        if (videos.size() == 0) {
            showState(1);
        } else showState(0);
    }

    public void showState(int type) {
        switch (type) {
            case 0:
                binding.mineVideoRecordBottom.setVisibility(View.GONE);
                binding.includeDefault.rootLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.mineVideoRecordBottom.setVisibility(View.VISIBLE);
                binding.includeDefault.rootLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.includeDefault.resultImage.setImageResource(R.mipmap.default_no_data);
                binding.includeDefault.resultText.setText("空空如也~~");
                binding.includeDefault.reloadButton.setVisibility(View.GONE);
                break;
            case 2:
                binding.mineVideoRecordBottom.setVisibility(View.VISIBLE);
                binding.includeDefault.rootLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.includeDefault.resultImage.setImageResource(R.mipmap.default_failed);
                binding.includeDefault.resultText.setText("...加载失败...");
                binding.includeDefault.reloadButton.setVisibility(View.VISIBLE);
                // Reload asks the presenter to fetch the list again.
                binding.includeDefault.reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.loadUploadVideos();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected media item sets videoPath and then asks the presenter for customers; the
        // picker is limited to one item, so this normally runs once.
        if (requestCode == 200 && resultCode == 19901026) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            Iterator iterator = selectedMedia.iterator();
            while (iterator.hasNext()) {
                videoPath = ((Media) iterator.next()).path; //选中的视频路径
                helper.loadOldCustomers();
            }
        } else if (requestCode == 500 && RESULT_OK == resultCode) {
            // The camera has already written to the videoPath set in recordVideo, so only the
            // customer step is needed.
            helper.loadOldCustomers();
        } else if (requestCode == 100 && 100 == resultCode) {//更新上传记录列表
            // The list is reloaded only when the returning screen reports a deletion.
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete)
                helper.loadUploadVideos();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves edit mode and consumes the key; otherwise the activity finishes and
        // false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter.editMode) {
                toggleEditMode();
                return true;
            } else finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the upload; if one was showing, its progress is saved with status 1, so
        // the next visit shows it paused at the same percent.
        uploader.cancel();
        //进度保存到本地
        if (adapter.isUploadIconShown()) {
            if (videos.size() == 0) return;
            VideoRecordBean.DataBean.VideosBean mUploadBean = videos.get(0);
            int currentProgress = adapter.getProgress();
            mUploadBean.setProgress(currentProgress);
            mUploadBean.setUploadStatus(1);
            Gson gson = new Gson();
            String json = gson.toJson(mUploadBean, VideoRecordBean.DataBean.VideosBean.class);
            PrefsUtil.putString(Constants.videoRecordKey, json);
        }
        helper.release();
        // Clearing helper is what the compression success callback checks to tell that the screen
        // has closed.
        helper = null;
        super.onDestroy();
    }
}
