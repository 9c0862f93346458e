/*
 * A login screen with two modes chosen by a tab: account with password, or phone with SMS code.
 * Both modes send a POST with platform "android" to different URLs. On success, a user flagged for
 * a password reset is sent to ForgotPasswordActivity in reset mode. Otherwise the user data is
 * cached through PrefsUtil, JDConnection.loginLost is cleared, the application alias is set to the
 * user id, and MainActivity replaces this screen. The isPasswordLogin flag, kept by
 * TabSelectedListener, decides which input fields login reads.
 */
package com.elderen.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.activity.base.MainActivity;
import com.elderen.bean.BaseBean;
import com.elderen.bean.LoginReusltBean;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.LoginBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The default of true must match the first tab added. That tab is shown as selected before the
     * listener is registered, so no callback sets the flag at startup.
     */
    private LoginBinding binding;
    //标志当前使用的方式, true:密码登陆, false：验证码登陆
    private boolean isPasswordLogin = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        initViews();
        // Passes savedInstanceState, which is null on a first launch, to the countdown view after
        // the views are set up.
        binding.ttvTime.restoreState(savedInstanceState);

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // 登录方式: 账号密码登录，验证码登录
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("账号登录"));
        // These tab texts are matched literally in TabSelectedListener, so renaming one here means
        // renaming it there too.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("验证码登录"));
        binding.tabLayout.addOnTabSelectedListener(new TabSelectedListener());

        binding.rtvLogin.setOnClickListener(this);
        binding.tvForgotPassword.setOnClickListener(this);
        // All three clicks are dispatched by id in onClick below.
        binding.ttvTime.setOnClickListener(this);

        //设置初始账号
        binding.etAccount.setText(PrefsUtil.getStringOrEmpty("account"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ttv_time:
                // The SMS code is requested only after isValidPhone passes; that check shows its
                // own toast on failure.
                if (isValidPhone(binding.etPhone.getText().toString().trim())) {
                    requestSmsCode();
                }
                break;
            case R.id.rtv_login:
                login();
                break;
            case R.id.tv_forgot_password:
                // No extras are passed, so ForgotPasswordActivity starts at step 1 with the title
                // "忘记密码".
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 验证手机号是否有效
     *
     * @return true：有效；false：无效
     */
    private boolean isValidPhone(String phone) {
        // An empty value gets the no_input_hint string, and any other length than 11 gets the
        // format message. For example, "1380013800" has 10 characters and is rejected.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.no_input_hint));
        } else if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 请求获取短信验证码
     */
    private void requestSmsCode() {
        // Sends the same trimmed text that isValidPhone has just checked.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userPhone", binding.etPhone.getText().toString().trim());
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("ver", "v1");
        headersMap.put("Content-Type", "application/json");
        LoadingDialogUtils.show(LoginActivity.this, "获取验证码...");
        JDConnection.connectPost(ConnetUtil.GET_SMG_CODE, requestMap, BaseBean.class, headersMap, new SfObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean value) {
                handleSmsCodeResult(value);
            }

            /**
             * 处理请求短信验证码结果信息
             */
            public void handleSmsCodeResult(BaseBean value) {
                if (value.getStatus() == 1) { //发送验证码成功
                    binding.ttvTime.start();
                } else {
                    ToastUtils.showToast(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("验证码获取失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }


    private void login() {
        Map<String, String> requestMap = new HashMap<>();
        String url;
        // Each mode checks only its own two fields. The first empty one shows a toast and returns
        // before any dialog or request.
        if (isPasswordLogin) {
            if (StringUtils.isEmpty(binding.etAccount.getText().toString().trim())) {
                ToastUtils.showToast("账号不能为空");
                return;
            }
            if (StringUtils.isEmpty(binding.etPassword.getText().toString().trim())) {
                ToastUtils.showToast("密码不能为空");
                return;
            }
            requestMap.put("account", binding.etAccount.getText().toString().trim());
            requestMap.put("password", binding.etPassword.getText().toString().trim());
            url = ConnetUtil.PASSWORD_LOGIN;
        } else {
            if (StringUtils.isEmpty(binding.etPhone.getText().toString().trim())) {
                ToastUtils.showToast("手机号码不能为空");
                return;
            }
            if (StringUtils.isEmpty(binding.etCode.getText().toString().trim())) {
                ToastUtils.showToast("验证码不能为空");
                return;
            }
            requestMap.put("userPhone", binding.etPhone.getText().toString().trim());
            requestMap.put("code", binding.etCode.getText().toString().trim());
            url = ConnetUtil.MSG_LOGIN;
        }

        // Added after the branch so that both login URLs receive it.
        requestMap.put("platform", "android");
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("ver", "v1");
        headersMap.put("Content-Type", "application/json");
        LoadingDialogUtils.show(LoginActivity.this, "正在登录中...");
        JDConnection.connectPost(url, requestMap, LoginReusltBean.class, headersMap, new SfObserver<LoginReusltBean>() {
            @Override
            public void onSuccess(LoginReusltBean value) {
                handleLoginResult(value);
            }


            /**
             * 处理登陆结果，成功后缓存服务器返回的登陆用户信息
             */
            public void handleLoginResult(LoginReusltBean value) {
                // Any status other than 1 shows the server's message and keeps this screen open.
                if (value.getStatus() != 1) {
                    ToastUtils.showToast(value.getMessage());
                } else {
                    // A value of 1 means a forced reset. Nothing is cached and this screen stays
                    // open, while ForgotPasswordActivity gets a title, so it starts at step 2, and
                    // the server's phone number.
                    if (value.getData().getIsResetPassword() == 1) { //首次登陆
                        ToastUtils.showToast("首次登录必须重置密码");

                        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                        intent.putExtra("title", "重置密码");
                        intent.putExtra("phone", value.getData().getPhone());
                        startActivity(intent);

                    } else {
                        // Stores the account field so initViews can prefill it next time; in SMS
                        // mode this is whatever the hidden account field holds.
                        PrefsUtil.putString("account", binding.etAccount.getText().toString());

                        //缓存用户信息
                        LoginReusltBean.DataBean dataBean = value.getData();
                        // The whole DataBean is saved as JSON, and its main fields are also saved
                        // one by one under their own keys.
                        PrefsUtil.putString("userInfoJson", new Gson().toJson(dataBean));
                        PrefsUtil.putString("phone", dataBean.getPhone());
                        PrefsUtil.putString("token", dataBean.getToken());
                        PrefsUtil.putString("avatar", dataBean.getAvatar());
                        PrefsUtil.putInt("userId", dataBean.getUserId());
                        PrefsUtil.putString("weCenterUserId", dataBean.getWeCenterUserId());
                        PrefsUtil.putString("wecenterSecret", dataBean.getWecenterSecret());
                        PrefsUtil.putInt("isResetPassword", dataBean.getIsResetPassword());
                        // Dismissed before leaving, since finish() follows; onComplete may dismiss
                        // again.
                        LoadingDialogUtils.dismiss();
                        // Clears the shared flag in JDConnection now that a fresh token has been
                        // stored.
                        JDConnection.loginLost = false;
                        ((ApplicationConfig) getApplication()).setAlias(String.valueOf(dataBean.getUserId()));
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络连接失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.ttvTime.release();
    }

    class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Matches the tab by its visible text, which must equal the strings given to addTab in
            // initViews.
            if ("账号登录".equals(tab.getText().toString())) {

                binding.linPasswordLogin.setVisibility(View.VISIBLE);
                binding.linCodeLogin.setVisibility(View.GONE);
                binding.tvForgotPassword.setVisibility(View.VISIBLE);
                isPasswordLogin = true;
            } else if ("验证码登录".equals(tab.getText().toString())) {

                binding.linPasswordLogin.setVisibility(View.GONE);
                binding.linCodeLogin.setVisibility(View.VISIBLE);
                binding.tvForgotPassword.setVisibility(View.GONE);
                isPasswordLogin = false;
            }
        }


        /**
         * Reselecting a tab changes nothing, so the current mode stays in place.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
