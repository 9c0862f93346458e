/*
 * Shows the stored QR code image and lets the user replace it. The right title button opens a
 * one-item sheet for a gallery pick (request 1), the picked image is cropped to a 200 by 200
 * square (request 4), and the crop is uploaded to the QR code endpoint. On status 1 the new server
 * path is saved under weixinTwoDimensionCode and loaded into the view. MineInformationActivity
 * checks this same key before opening this screen, so it normally opens with a path already
 * stored.
 */
package com.elderen.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.OneDataResultBean;
import com.elderen.common.util.JsonUtil;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.common.util.image2.ImageUploader;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.databinding.MineQrCodeBinding;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MineQRCodeActivity extends BaseActivity {

    private MineQrCodeBinding binding;
    /**
     * Crop output location. cropImage sets it, and onActivityResult reads it when request 4
     * returns.
     */
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_qr_code);
        initView();
    }

    private void initView() {
        binding.appTitle.titleText.setText("我的二维码");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right title button is hidden by default and is shown here only to start a
        // replacement.
        binding.appTitle.rightText.setText("更换");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker();
            }
        });
        // Loads the path stored in preferences. After this the view changes only after a
        // successful upload.
        ImageLoadUtils.load(this, ConnetUtil.getFileUrlPath(PrefsUtil.getString("weixinTwoDimensionCode")), binding.ivQrCode);
    }

    /**
     * Offers a single gallery pick as request 1; no camera option is shown on this screen.
     */
    private void showImagePicker() {
        dialog = new ActionSheetDialog(null, null, "取消", null,
                new String[]{"上传二维码"}, this,  ActionSheetDialog.DialogStyle.ActionSheet, new ActionSheetListener() {
            @Override
            public void onItemClick(Object sheet, int pos) {
                if (pos == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                }
            }
        }).setCancelable(true);
        dialog.show();
    }

    /**
     * The same square crop as on the profile screen: outputX 200 gives a 200 by 200 JPEG written
     * to small.jpg at the external storage root and returned as request 4. Each crop overwrites
     * that file.
     */
    private void cropImage(Uri uri, int outputX) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputX);
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 4);
    }

    /**
     * Request 1 crops the picked image, request 2 crops avatar_temp.jpg from the external cache
     * directory, and request 4 uploads the crop. Results other than RESULT_OK end the chain with
     * no message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A gallery pick reports its image only through data.getData(), so without
                    // data there is no URI to crop.
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    cropImage(uri, 200);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    cropImage(Uri.fromFile(new File(getExternalCacheDir() + "/avatar_temp.jpg")), 200);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // The crop is read from cropUri, so a crop app that returns no data is fine.
                    try (InputStream in = getContentResolver().openInputStream(cropUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // Unlike the profile screen, no preview is set here; the image changes
                        // only after the server confirms the upload.
                        uploadQrCode(ConnetUtil.UPLOAD_TWO_DIMENSION_CODE, bitmap);
                    } catch (Exception e) {
                        // A missing or undecodable crop: no upload, and the loading dialog closes.
                        LoadingDialogUtils.dismiss();
                        ToastUtils.showToast("图片读取失败");
                    }
                }
                break;
        }
    }

    /**
     * Shows the loading dialog and posts the bitmap as multipart field file. OkHttp runs both
     * callbacks off the UI thread, so toasts, dialog and view work are posted with runOnUiThread.
     */
    private void uploadQrCode(String serverUrl, Bitmap uploadBitmap) {
        LoadingDialogUtils.show(this,"数据上传中...");
        ImageUploader.uploadBitmap(serverUrl, null, "file", uploadBitmap).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the dialog closes and nothing is saved, so the
                        // stored path and the shown image stay as they were.
                        LoadingDialogUtils.dismiss();
                        ToastUtils.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                // The body is read once and parsed on the worker thread; the Runnable then uses
                // the parsed result on the UI thread.
                String responseStr = httpResponse.body().string();
                OneDataResultBean result = JsonUtil.fromJson(responseStr, OneDataResultBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 saves and shows the new path, -1 passes the message to
                        // JDConnection's login-expiry handling, and any other status shows the
                        // server's message.
                        if (result.getStatus() == 1) {
                            final String url = result.getData().getWeixinTwoDimensionCode();
                            // Saving the path keeps the profile screen's QR row opening this
                            // screen, and it is the path initView loads next time.
                            PrefsUtil.putString("weixinTwoDimensionCode", url);
                            ImageLoadUtils.load(MineQRCodeActivity.this, ConnetUtil.getFileUrlPath(url), binding.ivQrCode);
                            ToastUtils.showToast("上传成功!");
                        } else if (result.getStatus() == -1){
                            JDConnection.handleLoginExpired(-1, result.getMessage());
                        } else {
                            ToastUtils.showToast(result.getMessage());
                        }
                        // Runs after every status branch, so the dialog closes whenever a reply
                        // has been parsed.
                        LoadingDialogUtils.dismiss();
                    }
                });
            }
        });
    }
}
