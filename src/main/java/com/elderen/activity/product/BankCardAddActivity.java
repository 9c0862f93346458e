/*
 * Collects a card number, bank name and opening branch, lets the card number be filled by OCR from
 * a picked image, and posts the three fields to one of two endpoints chosen by cardManageType. The
 * title bar's right text opens the image picker, and the chosen image comes back through
 * onActivityResult and is handed to OcrUtil. The next button validates the input, shows a loading
 * dialog and posts. A reply with status 1 returns result code 1 with isAdd set to true, which
 * BankCardManageActivity checks before it reloads its list.
 */
package com.elderen.activity.product;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.AppInfoUtil;
import com.elderen.common.util.OcrUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityBankCardAddBinding;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 添加银行卡的界面，目前用于用户和印主
 */

public class BankCardAddActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Layout has two included sections: appTitle holds the title bar and newCardInfo holds
     * the card inputs.
     */
    private ActivityBankCardAddBinding binding;
    /**
     * Both fields come from intent extras in onCreate and are -1 when the extra is absent; submit
     * and validateInput read them at click time.
     */
    private int customerId;//印主id
    private int cardManageType;//0：印主 1：用户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank_card_add);
        // The -1 defaults are what validateInput tests for, so a caller that passes neither extra
        // gets the data error toast instead of a request.
        customerId = getIntent().getIntExtra("customerId", -1);
        cardManageType = getIntent().getIntExtra("cardManageType", -1);
        initView();
    }

    private void initView() {
        binding.appTitle.titleText.setText("添加卡信息");
        binding.appTitle.rightText.setText("扫描获取");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setTextColor(ContextCompat.getColor(this, R.color.text_code_sweep));
        binding.appTitle.backButton.setOnClickListener(this);
        binding.appTitle.rightText.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            // onActivityResult handles request codes 1 and 2 after a pick, and
            // onRequestPermissionsResult handles codes 6 and 7.
            case R.id.navigation_rightText:
                AppInfoUtil.hideKeyboard(this);
                ImagePicker.showPickDialog(this);
                break;
            case R.id.btn_next:
                submit();
                break;
        }
    }


    private void submit() {
        String bankCard = binding.newCardInfo.bankNumberEdit.getText().toString();
        String bankName = binding.newCardInfo.bankNameEdit.getText().toString();
        String bankSubName = binding.newCardInfo.bankOpeningEdit.getText().toString();
        // validateInput shows its own toast for the first failed check, so submit only has to
        // return.
        if (!validateInput(bankCard, bankName, bankSubName)) return;
        Map<String, String> params = new HashMap<>();
        params.put("bankCard", bankCard);//（银行卡号）
        params.put("bankName", bankName);//（银行名称）
        params.put("bankSubName", bankSubName);//（开户行）
        String url;
        // Any type other than 1, -1 included, takes the owner path, which adds customerId and
        // platform and posts to INSERT_BANK_CARD. For example, type 0 with customerId 42 adds
        // customerId "42". Type 1 sends only the three card fields to ADD_BANK_CARD.
        if (cardManageType != 1) {
            params.put("customerId", customerId + "");
            params.put("platform", "android");
            url = ConnetUtil.INSERT_BANK_CARD;
        } else {
            url = ConnetUtil.ADD_BANK_CARD;
        }
        // The dialog is closed by onComplete, which onError also calls directly, so both outcomes
        // dismiss it.
        LoadingDialogUtils.show(this, "数据上传中...");
        JDConnection.connectPost(
                url,
                params,
                BaseBean.class,
                JDConnection.getHeadMap(),
                new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((BaseBean) o);
                    }


                    // Result code 1 and the isAdd extra match the check in
                    // BankCardManageActivity.onActivityResult for request code 0. Any other status
                    // shows the server message and keeps the screen open with the typed values.
                    public void handleResult(BaseBean baseBean) {
                        if (baseBean.getStatus() == 1) {
                            ToastUtils.showToast("添加成功");
                            Intent intent = new Intent();
                            intent.putExtra("isAdd", true);
                            setResult(1, intent);
                            finish();

                        }else{
                            ToastUtils.showToast(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calls onComplete itself so that a failed request also removes the
                        // loading dialog.
                        onComplete();
                        ToastUtils.showToast("网络异常");
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onCancel(Disposable disposable) {
                        // Keeps the subscription in the inherited requestDisposable field.
                        requestDisposable = disposable;
                    }
                }
        );
    }


    /**
     * Checks run in order and stop at the first failure, each showing one toast. The id check
     * fails only when customerId and cardManageType are both -1. For example, bankCard "" with
     * bankName "X" shows only the empty card number toast and returns false.
     */
    private boolean validateInput(String bankCard, String bankName, String bankSubName) {
        boolean validate =false;
        if (customerId == -1 && cardManageType == -1) {
            ToastUtils.showToast(ApplicationConfig.appContext, "数据错误");
        } else if (StringUtils.isEmpty(bankCard)) {
            ToastUtils.showToast(ApplicationConfig.appContext, "银行卡号不能为空");
        } else if (StringUtils.isEmpty(bankName)) {
            ToastUtils.showToast(ApplicationConfig.appContext, "银行名称不能为空");
        }else if (StringUtils.isEmpty(bankSubName)) {
            ToastUtils.showToast(ApplicationConfig.appContext, "开户行不能为空");
        } else {
            validate = true;
        }
        return validate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 needs a data Uri from the result. Code 2 ignores data and reads the Uri held in
        // ImagePicker.cameraImageUri. Cancelled results do nothing for either code.
        switch (requestCode) {
            // 如果是调用相册
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    recognizeCardNumber(data.getData());
                }
                break;
            // 如果是调用相机
            case 2:
                if (resultCode == RESULT_OK) {
                    recognizeCardNumber(ImagePicker.cameraImageUri);
                }
                break;
        }
    }

    /**
     * 扫描银行卡
     */
    private void recognizeCardNumber(Uri imageUri) {
        // Only the card number field is passed in, so bank name and branch are still typed by
        // hand.
        OcrUtil.recognizeBankCardImage(this, imageUri, binding.newCardInfo.bankNumberEdit);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without braces, each if governs only the if/else that follows it. Code 6 opens the
        // camera when the first permission is granted, and code 7 opens the gallery. An empty
        // result array or a denial shows a Permission Denied toast, and every code still reaches
        // super.
        if (requestCode == 6)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ImagePicker.openCamera(this);
            else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        if (requestCode == 7)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 打开图库的操作
                ImagePicker.openGalleryWithPermission(this);
            } else {
                Toast.makeText(ApplicationConfig.appContext, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
