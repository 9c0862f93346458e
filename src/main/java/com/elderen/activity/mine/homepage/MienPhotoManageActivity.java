/*
 * Lets the user replace one of the home page's style photos. Tapping an item records its position,
 * an action sheet offers the camera or the gallery, the chosen image goes through the system crop
 * activity, and the cropped JPEG is uploaded. The three steps are chained through onActivityResult
 * with request codes 1 (gallery), 2 (camera) and 3 (crop). The list shown is the static
 * MineHomePageActivity.styleImages itself, so a successful upload writes the new path straight
 * into the list the home page also displays. selectedIndex and cropOutputUri carry state between
 * these asynchronous steps.
 */
package com.elderen.activity.mine.homepage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.homepage.HomePageMienPhotoAdapter;
import com.elderen.bean.OneDataResultBean;
import com.elderen.common.util.JsonUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.ImageUploader;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.databinding.HomePageMienBinding;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * 风采照片管理
 */
public class MienPhotoManageActivity extends BaseActivity {

    private HomePageMienBinding binding;
    private HomePageMienPhotoAdapter photoAdapter;
    /**
     * Set by cropImage just before the crop activity starts and read back when request code 3
     * returns; the cropped picture is taken from this file location, not from the returned Intent.
     */
    private Uri cropOutputUri;
    /**
     * Position of the tapped photo. It decides both the urlIndex sent with the upload and which
     * entry of styleImages is overwritten when the server answers.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_page_mien);

        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        binding.appActivityTitleNoneBottom.titleText.setText("风采展示");
        binding.appActivityTitleNoneBottom.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerViewMien.setLayoutManager(manager);
        // The adapter wraps the static list owned by MineHomePageActivity, so this screen relies
        // on that activity having created the list; replacing entries here is visible there too.
        photoAdapter = new HomePageMienPhotoAdapter(MineHomePageActivity.styleImages, this);
        binding.recyclerViewMien.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //更换图片
                selectedIndex = position;
                showPhotoSourceDialog();
            }
        });
    }

    private void showPhotoSourceDialog() {
        // 更换图片的弹出框
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Color3A3A3A, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //拍照上传
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径,
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), "avatar_temp.jpg")));
                        // Request code 2. The camera writes to avatar_temp.jpg in the external
                        // cache directory, the same path onActivityResult rebuilds for the crop
                        // step.
                        startActivityForResult(intent, 2);
                    }
                }).addSheetItem("本地相册", ActionSheetDialog.SheetItemColor.Color3A3A3A, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Request code 1; the picked image arrives as the data URI of the result
                        // Intent.
                        startActivityForResult(intent, 1);
                    }
                }).show();
    }

    // 图片裁剪
    private void cropImage(Uri imgUri, int size) {
        // Aspect ratio and output size are both 342 by 257, so the crop frame and the produced
        // bitmap have the same proportions.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        // aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 342);
        intent.putExtra("aspectY", 257);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 342);
        intent.putExtra("outputY", 257);
        // Fixed output file small.jpg at the root of external storage; each crop overwrites the
        // previous one.
        cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 3 hands control back to onActivityResult, which decodes the file at
        // cropOutputUri.
        startActivityForResult(intent, 3);
    }

    // 开始上传
    private void uploadImage(String uploadPath, Bitmap bitmap) {
        LoadingDialogUtils.show(this, "数据上传中...");
        Map<String, String> params = new HashMap<>();
        // The slot index is sent as a decimal string; for example, position 2 becomes "2".
        params.put("urlIndex", selectedIndex + "");
        // The bitmap goes in the multipart field "file". The returned OkHttp Call is enqueued, so
        // both callbacks run on a background thread.
        Call call = ImageUploader.uploadBitmap(uploadPath, params, "file", bitmap);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks arrive off the main thread, so the toast and the dialog dismissal are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("网络异常");
                        LoadingDialogUtils.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed here on the background thread. Only the finished
                // result is handed to the UI thread, which is why it is declared final.
                final OneDataResultBean result = JsonUtil.fromJson(response.body().string(), OneDataResultBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 means success, -1 goes to the shared login-expired handler, and
                        // any other value shows the server's message; the loading dialog is
                        // dismissed in every branch.
                        if (result.getStatus() == 1) {
                            String avater = result.getData().getAvater();
                            // Writing into the shared static list replaces the image both here and
                            // on the home page, which refreshes its adapter in onResume.
                            MineHomePageActivity.styleImages.set(selectedIndex, avater);
                            photoAdapter.notifyDataSetChanged();

                            ToastUtils.showToast("上传成功!");
                        } else if (result.getStatus() == -1) {
                            JDConnection.handleLoginExpired(-1, result.getMessage());
                        } else {
                            ToastUtils.showToast(result.getMessage());
                        }
                        LoadingDialogUtils.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // 如果是直接从相册获取
                if (resultCode == RESULT_OK && data != null) {
                    // The gallery URI goes straight to the crop step; a cancelled pick or a
                    // missing Intent stops the flow here.
                    cropImage(data.getData(), 200);
                }
                break;
            case 2: // 如果是调用相机拍照时
                if (resultCode == RESULT_OK) {
                    // The photo is located by rebuilding the path given to the camera, rather than
                    // from the result Intent.
                    File temp = new File(getExternalCacheDir() + "/avatar_temp.jpg");
                    cropImage(Uri.fromFile(temp), 200);
                }

                break;
            case 3: // 取得裁剪后的图片
                // The crop is read from cropOutputUri, so a crop app that returns no data is fine.
                if (resultCode == RESULT_OK) {
                    // try-with-resources closes the stream whether decoding succeeds or throws.
                    try (InputStream in = getContentResolver().openInputStream(cropOutputUri)) {
                        // 从URI取得Bitmap
                        Bitmap photo = BitmapFactory.decodeStream(in);
                        //上传
                        uploadImage(ConnetUtil.UPDATE_STYLE_IMG, photo);
                    } catch (Exception e) {
                        // A missing or undecodable crop: no upload, and the loading dialog closes.
                        LoadingDialogUtils.dismiss();
                        ToastUtils.showToast("图片读取失败");
                    }
                }
                break;
        }
    }
}
