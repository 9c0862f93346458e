/*
 * A two-step password recovery screen: step 1 checks the typed phone number locally, and step 2
 * asks the server for an SMS code and then submits that code with the phone number for checking.
 * When a "title" extra is present, the screen starts directly at step 2 and uses the "phone"
 * extra; the login screen opens it this way for a forced first-time reset. The step field decides
 * what the next button, the title back button and the hardware back key do. When the code is
 * accepted, the phone number is handed to ResetPasswordActivity and this screen finishes.
 */
package com.elderen.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ForgotPasswordBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码/重置密码界面
 */
public class ForgotPasswordActivity extends BaseActivity {

    /**
     * A non-empty title switches the screen to reset mode: it starts at step 2, and back always
     * finishes instead of returning to step 1.
     */
    private String title;

    /**
     * When this is empty, every request and the intent to the reset screen use the typed txtPhone
     * value instead.
     */
    private String phone; //接收从登陆界面传过来的手机号

    private ForgotPasswordBinding binding;

    /**
     * Only ever 1 or 2. ButtonClickHandler, the title back button and onKeyDown all branch on it,
     * so any new step must be handled in all three places.
     */
    private int step = 1;//标志目前第几步,初始值第一步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        binding.setListener(new ButtonClickHandler());
        title = getIntent().getStringExtra("title");
        phone = getIntent().getStringExtra("phone");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        if (StringUtils.isEmpty(title)) {
            binding.appActivityTitle.titleText.setText("忘记密码");
        } else {
            binding.appActivityTitle.titleText.setText(title);
            // In reset mode the phone layout is hidden, so the requests rely on the phone extra;
            // txtPhone is read only when that extra is empty.
            step = 2;
            binding.linPhone.setVisibility(View.GONE);
            binding.linCode.setVisibility(View.VISIBLE);
        }
        // The countdown view shows values with an "s" suffix and shows the default text while
        // idle.
        binding.timeTextView.setSuffix("s").setDefaultText("获取验证码");
        binding.appActivityTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onKeyDown. Step 2 goes back to step 1 only in normal mode; in reset mode
                // there is no step 1 to return to.
                if (step == 1) { //第一步点击返回
                    finish();
                } else {
                    if (StringUtils.isEmpty(title)) {
                        step = 1;
                        binding.linPhone.setVisibility(View.VISIBLE);
                        binding.linCode.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 验证手机号码
     */
    private void validatePhoneAndNext() {
        // Only the length is checked, and no request is made here; any 11 characters move the
        // screen to step 2.
        if (binding.txtPhone.getText().toString().length() != 11) {
            ToastUtils.showToast("请输入正确的手机号码");
        } else {
            step = 2;
            binding.linPhone.setVisibility(View.GONE);
            binding.linCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证验证码是否正确，先得到验证码才能进入的下一步
     */
    private void verifySmsCode() {
        if (StringUtils.isEmpty(binding.txtCode.getText().toString())) {
            ToastUtils.showToast("请输入验证码");
        } else {
            Map<String, String> requestMap = new HashMap<>();
            // The phone extra wins over the typed field. The same choice is made in requestSmsCode
            // and when building the reset intent, so all three use the same number.
            if (StringUtils.isEmpty(phone)) {
                requestMap.put("userPhone", binding.txtPhone.getText().toString());
            } else {
                requestMap.put("userPhone", phone);
            }
            requestMap.put("code", binding.txtCode.getText().toString());
            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("ver", "v1");
            headersMap.put("Content-Type", "application/json");
            // The dialog is dismissed in onComplete; onError calls onComplete itself so that a
            // failed request also clears it.
            LoadingDialogUtils.show(ForgotPasswordActivity.this, "正在识别验证码...");
            JDConnection.connectPost(ConnetUtil.VALID_SMS_CODE, requestMap, BaseBean.class, headersMap, new SfObserver<BaseBean>() {
                @Override
                public void onSuccess(BaseBean value) {
                    handleVerifyResult(value);
                }

                /**
                 * 处理验证码验证结果
                 */
                public void handleVerifyResult(BaseBean value) {
                    // Status 1 means the code was accepted. Any other status shows the server's
                    // message and leaves the user on step 2 to retry.
                    if (value.getStatus() == 1) { //正确
                        Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                        if (StringUtils.isEmpty(phone)) {
                            intent.putExtra("phone", binding.txtPhone.getText().toString());
                        } else {
                            intent.putExtra("phone", phone);
                        }
                        startActivity(intent);
                        // Finishing here means that leaving the reset screen does not return to
                        // this code step.
                        finish();
                    } else {
                        ToastUtils.showToast(value.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast("网络请求失败");
                    // Called explicitly so the loading dialog is dismissed on failure as well.
                    onComplete();
                }

                @Override
                public void onComplete() {
                    LoadingDialogUtils.dismiss();
                }
            });
        }
    }


    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        // No length check runs before this request, so whatever the phone field or extra holds is
        // sent as is.
        Map<String, String> requestMap = new HashMap<>();
        if (StringUtils.isEmpty(phone)) {
            requestMap.put("userPhone", binding.txtPhone.getText().toString());
        } else {
            requestMap.put("userPhone", phone);
        }
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("ver", "v1");
        headersMap.put("Content-Type", "application/json");
        LoadingDialogUtils.show(ForgotPasswordActivity.this, "获取验证码...");
        JDConnection.connectPost(ConnetUtil.GET_SMG_CODE, requestMap, BaseBean.class, headersMap, new SfObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean value) {
                handleSmsCodeResult(value);
            }

            /**
             * 处理请求短信验证码结果信息
             */
            public void handleSmsCodeResult(BaseBean value) {
                if (value.getStatus() == 1) {//发送验证码成功
                    // The countdown starts only after the server reports the SMS as sent, so a
                    // refused request leaves the button usable.
                    binding.timeTextView.start();
                } else {
                    ToastUtils.showToast(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("验证码获取错误");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rules as the title back button, so both ways of going back behave
        // alike.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (step == 1) { //第一步点击返回
                finish();
            } else {
                if (StringUtils.isEmpty(title)) {
                    step = 1;
                    binding.linPhone.setVisibility(View.VISIBLE);
                    binding.linCode.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        }
        return false;
    }

    /**
     * Set as the binding listener in onCreate. The layout routes the timeTv and nextBtn clicks to
     * onButtonClick, and any other id is ignored.
     */
    public class ButtonClickHandler {
        public void onButtonClick(View view) {
            switch (view.getId()) {
                case R.id.timeTv: { //获取验证码
                    requestSmsCode();
                    break;
                }
                case R.id.nextBtn: {
                    // The next button does different work on each step: at step 1 it checks the
                    // phone, and at step 2 it verifies the SMS code.
                    if (step == 2) { //获取验证码验证
                        verifySmsCode();
                    } else { //验证手机号码
                        validatePhoneAndNext();
                    }
                    break;
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the countdown view once the screen is gone.
        binding.timeTextView.release();
    }
}
