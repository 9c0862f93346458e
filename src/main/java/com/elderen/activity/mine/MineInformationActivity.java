/*
 * Shows the signed-in user's profile fields, read from PrefsUtil, and lets the user change them.
 * Phone, email and nickname open MineInformationEditActivity, while the avatar or a QR code image
 * is picked or photographed, cropped to a square, uploaded and saved back to preferences. The
 * image flow runs through activity results: request 1 (gallery) or 2 (camera) leads to cropImage,
 * whose result returns as request 4 and starts uploadImage. The uploadTarget field is set when a
 * picker opens and read again when the crop returns and when the server replies, so it picks both
 * the endpoint and the preference key that gets updated.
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
import com.elderen.activity.product.BankCardManageActivity;
import com.elderen.bean.OneDataResultBean;
import com.elderen.common.util.JsonUtil;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.common.util.image2.ImageUploader;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.databinding.MineInformationBinding;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Profile screen that keeps no user data of its own; every value it shows is re-read from
 * PrefsUtil, so preferences are the single place other screens must write to.
 */
public class MineInformationActivity extends BaseActivity {

    private MineInformationBinding binding;

    /**
     * 上传目标：10 头像，11 二维码
     */
    private int uploadTarget;
    /**
     * File URI the crop app is told to write to. cropImage sets it and request 4 reads it back, so
     * it has to hold the same value across the two calls.
     */
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_information);
        initView();
    }

    private void initView() {
        // Data-binding handler for the profile rows; the id-to-action mapping lives in
        // ProfileItemClickListener.dispatchClick.
        binding.setHandler(new ProfileItemClickListener());
        binding.appTitle.titleText.setText("个人信息");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reloads every displayed field from stored preferences. The avatar is stored as a server path
     * and turned into a full URL by ConnetUtil.getFileUrlPath before loading.
     */
    private void refreshUserInfo() {
        ImageLoadUtils.load(this, ConnetUtil.getFileUrlPath(PrefsUtil.getString("avatar")), binding.headIcon, R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        binding.textName.setText(PrefsUtil.getString("realName"));
        binding.textPhone.setText(PrefsUtil.getString("phone"));
        binding.textMail.setText(PrefsUtil.getString("useEmail"));
        binding.textDepartment.setText(PrefsUtil.getString("departmentName"));
        binding.textReferralCode.setText(PrefsUtil.getString("tjcode"));
        binding.textFiliale.setText(PrefsUtil.getString("companyName"));
        binding.textNickname.setText(PrefsUtil.getString("nickname"));
        binding.textPosition.setText(PrefsUtil.getString("position"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than only in onCreate means values saved by
        // MineInformationEditActivity, or by an upload, appear as soon as the user returns to this
        // screen.
        refreshUserInfo();
    }

    /**
     * Maps each row id to one action; an id not listed falls through the switch and does nothing.
     */
    public class ProfileItemClickListener {

        public void dispatchClick(View view) {
            switch (view.getId()) {
                case R.id.rel_avatar:
                    showAvatarPicker();
                    break;
                case R.id.rel_nickname:
                    // Edit types must match MineInformationEditActivity's handling: 1 is phone, 2
                    // is email and 3 is nickname.
                    openEditPage(3);
                    break;
                case R.id.rel_bankcard:
                    Intent intent = new Intent(MineInformationActivity.this, BankCardManageActivity.class);
                    intent.putExtra("title", "我的银行卡");
                    intent.putExtra("cardManageType", 1);
                    startActivity(intent);
                    break;
                case R.id.rel_phone:
                    openEditPage(1);
                    break;
                case R.id.rel_mail:
                    openEditPage(2);
                    break;
                case R.id.rel_wechat:
                    onQrCodeClick();
                    break;
            }
        }
    }

    /**
     * Sets the target to the avatar before showing the sheet, so a later crop result is uploaded
     * as an avatar. Item 0 opens the gallery as request 1. Item 1 opens the camera as request 2,
     * with its output fixed to avatar_temp.jpg in the external cache directory, the same path
     * onActivityResult reads for request 2.
     */
    private void showAvatarPicker() {
        uploadTarget = 10;
        dialog = new ActionSheetDialog(null, null, "取消", null,
                new String[]{"本地相册", "拍照上传"}, MineInformationActivity.this,  ActionSheetDialog.DialogStyle.ActionSheet, new ActionSheetListener() {
            @Override
            public void onItemClick(Object sheet, int pos) {
                if (pos == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                } else if (pos == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), "avatar_temp.jpg")));
                    startActivityForResult(intent, 2);
                }
            }
        }).setCancelable(true);
        dialog.show();
    }

    /**
     * If a QR code path is already stored, the viewer screen opens and handles replacement itself.
     * Otherwise the target becomes 11, and a one-item sheet offers a gallery pick through the same
     * request 1 path the avatar uses.
     */
    private void onQrCodeClick() {
        if (!StringUtils.isEmpty(PrefsUtil.getString("weixinTwoDimensionCode"))) {
            startActivity(new Intent(this, MineQRCodeActivity.class));
        } else {
            uploadTarget = 11;
            dialog = new ActionSheetDialog(null, null, "取消", null,
                    new String[]{"上传二维码"}, MineInformationActivity.this,  ActionSheetDialog.DialogStyle.ActionSheet, new ActionSheetListener() {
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
    }

    /**
     * Asks a crop app for a square image: aspectX and aspectY are 1 and outputY equals outputX, so
     * cropImage(uri, 200) requests 200 by 200 pixels as JPEG. Output goes to a fixed small.jpg at
     * the external storage root and comes back as request 4; each crop overwrites the previous
     * file.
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
     * Routes the chain of results. Requests 1 and 5 take the picked image's URI from data, and
     * request 2 uses the camera file; both lead to a crop. Request 4 decodes the crop and uploads
     * it. Any result other than RESULT_OK, such as a cancel, ends the chain with no message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A gallery pick reports its image only through data.getData(), so without
                    // data there is nothing to crop.
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    cropImage(uri, 200);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera result carries no URI because EXTRA_OUTPUT was set; the photo is
                    // read from the same avatar_temp.jpg path that showAvatarPicker handed to the
                    // camera.
                    cropImage(Uri.fromFile(new File(getExternalCacheDir() + "/avatar_temp.jpg")), 200);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // The crop is read from cropUri, so a crop app that returns no data is fine.
                    try (InputStream in = getContentResolver().openInputStream(cropUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        binding.headIcon.setImageBitmap(bitmap);
                        // The endpoint follows whichever picker started the chain:
                        // showAvatarPicker sets 10 and onQrCodeClick sets 11.
                        if (uploadTarget == 10) {
                            uploadImage(ConnetUtil.MODIFY_USER_AVATAR, bitmap);
                            binding.headIcon.setImageBitmap(bitmap);
                        } else if (uploadTarget == 11) {
                            uploadImage(ConnetUtil.UPLOAD_TWO_DIMENSION_CODE, bitmap);
                        } else {
                            System.out.println("test log 啥玩意啊");
                        }
                    } catch (Exception e) {
                        // A missing or undecodable crop: no upload, and the loading dialog closes.
                        LoadingDialogUtils.dismiss();
                        ToastUtils.showToast("图片读取失败");
                    }
                }
                break;
            // Handled exactly like request 1: the picked URI is cropped to 200 by 200.
            case 5:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    cropImage(uri, 200);
                }
                break;
        }
    }

    /**
     * Passes the field type as the type extra. The edit screen saves to preferences on success,
     * and this screen's onResume then shows the new value.
     */
    private void openEditPage(int type) {
        Intent intent = new Intent(MineInformationActivity.this, MineInformationEditActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Shows a loading dialog and posts the bitmap as multipart field file to serverUrl. Both the
     * network-failure path and the normal-reply path close the dialog on the UI thread.
     */
    private void uploadImage(String serverUrl, Bitmap uploadBitmap) {
        LoadingDialogUtils.show(this, "数据上传中...");
        ImageUploader.uploadBitmap(serverUrl, null, "file", uploadBitmap).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("网络异常");
                        LoadingDialogUtils.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                // OkHttp calls back on a worker thread, so the body is read and parsed here, and
                // only view and preference updates are moved to the UI thread with runOnUiThread.
                String responseStr = httpResponse.body().string();
                OneDataResultBean result = JsonUtil.fromJson(responseStr, OneDataResultBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 is success, -1 passes the message to JDConnection's
                        // login-expiry handling, and any other status shows the server's message.
                        if (result.getStatus() == 1) {
                            // uploadTarget is read when the reply arrives; any value other than 10
                            // saves the result as the QR code path.
                            if (uploadTarget == 10) {
                                String avatar = result.getData().getAvater();
                                // The stored avatar path is what refreshUserInfo loads on the next
                                // resume; the image view is also reloaded from the server path
                                // right away.
                                PrefsUtil.putString("avatar", avatar);
                                ImageLoadUtils.load(MineInformationActivity.this,
                                        ConnetUtil.getFileUrlPath(avatar), binding.headIcon);
                            } else {
                                // Once this key is non-empty, onQrCodeClick opens
                                // MineQRCodeActivity instead of offering an upload.
                                PrefsUtil.putString("weixinTwoDimensionCode", result.getData().getWeixinTwoDimensionCode());
                            }
                            ToastUtils.showToast("上传成功!");
                        } else if (result.getStatus() == -1) {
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
