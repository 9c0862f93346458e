/*
 * Screen for adding a customer, whose input path here is ID card recognition. Tapping the ID-card
 * text sets pickType to 1 and opens the ImagePicker dialog. The chosen or captured image comes
 * back through onActivityResult, and loadImage hands it to OcrUtil together with the name and
 * certificate-number fields to fill. The back button asks for confirmation before finishing, and
 * permission results for request codes 6 and 7 reopen the camera or the gallery.
 */
package com.elderen.activity.home.maintain;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.OcrUtil;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;
import com.elderen.databinding.ClientAddBinding;

public class ClientAddActivity extends BaseActivity implements View.OnClickListener {

    private ClientAddBinding binding;
    /**
     * Records which purpose the next picked image serves; loadImage acts only when it is 1, and it
     * stays 0 until the ID-card text is tapped.
     */
    private int pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_client_add);
        initView();
    }

    private void initView() {
        binding.titleBinding.titleText.setText("添加客户");
        binding.titleBinding.backButton.setOnClickListener(this);
        binding.titleBinding.rightText.setText("完成");
        binding.titleBinding.rightText.setVisibility(View.VISIBLE);
        binding.titleBinding.rightText.setOnClickListener(this);
        binding.idCardInfoText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_id_card_info_get://身份证信息识别
                pickType = 1;
                ImagePicker.showPickDialog(this);
                break;

            case R.id.navigation_backButton:
                // The confirmation dialog goes into the dialog field, which this class does not
                // declare; its single button 确定 has index 0 and finishes the screen, while 取消
                // leaves the user on the page.
                dialog = new ActionSheetDialog("", "放弃添加", "取消", null,
                        new String[]{"确定"}, this,
                        ActionSheetDialog.DialogStyle.Alert,
                        new ActionSheetListener() {
                            @Override
                            public void onItemClick(Object sender, int index) {
                                if (index == 0)
                                    finish();
                            }
                        });
                dialog.show();
                break;

            case R.id.navigation_rightText:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {

    }

    private void loadImage(Uri imgUri) {

        // Any pickType other than 1, such as the initial 0, ignores the image.
        switch (pickType) {
            case 1:
                OcrUtil.recognizeIdCardImage(this, imgUri, binding.clientNameEdit, binding.certificateNumberEdit);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Code 1 takes the image Uri from the returned intent, so it needs data to be
            // non-null; code 2 reads the shared ImagePicker.cameraImageUri and does not use data.
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri imgUri = data.getData();
                    loadImage(imgUri);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    loadImage(ImagePicker.cameraImageUri);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After a grant, request code 6 opens the camera and code 7 the gallery; only the first
        // result is checked, and an empty result array counts as a denial.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.openCamera(this);
            } else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.openGalleryWithPermission(this);
            } else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // super runs after this handling, so the base class still receives every permission
        // result, including codes 6 and 7.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
