/*
 * Shows one login form in either password mode or SMS-code mode, chosen by the integer "LOGINTYPE"
 * argument read in onCreate, and relabels the same two input fields for that mode in
 * onActivityCreated. Taps on the code, login and forgot-password views all arrive in onClick.
 * onClick checks the input, then posts either a code request or a login request through
 * JDConnection, with a loading dialog shown until the observer finishes. A successful login writes
 * the returned user data into PrefsUtil, clears JDConnection.loginLost and replaces the host
 * activity with MainActivity. The host activity must implement OnFragmentInteractionListener, or
 * attaching the fragment throws.
 */
package com.elderen.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.databinding.FragmentLoginBinding;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.login.ForgotPasswordActivity;
import com.elderen.bean.BaseBean;
import com.elderen.bean.LoginReusltBean;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录Fragment，包括账号密码登录和短信验证码登录
 */
public class LoginFragment extends JDFragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so it refers to the host only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener listener;
    private int loginType;  // 0 密码登录   1 短信验证码登录
    private FragmentLoginBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, loginType keeps its default of 0, so the form opens in password mode.
        if (getArguments() != null) {
            loginType = getArguments().getInt("LOGINTYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the container adds the returned root itself.
        // The binding is kept for the view's lifetime and is used by the click handler and the
        // network callbacks below.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both optional views start hidden, and only the branch for the current mode makes its own
        // one visible again. Password mode therefore never shows timeTv, and SMS mode never shows
        // the forgot-password link.
        binding.timeTv.setVisibility(View.GONE);
        binding.forgotPasswordTv.setVisibility(View.GONE);
        binding.loginButton.setOnClickListener(this);
        switch (loginType) {
            case 0:
                binding.accountLabel.setText("账号");
                binding.passwordLabel.setText("密码");
                binding.accountEt.setHint(R.string.login_accout_hint);
                binding.passwordEt.setHint(R.string.login_password_hint);
                binding.passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                binding.forgotPasswordTv.setVisibility(View.VISIBLE);
                binding.forgotPasswordTv.setOnClickListener(this);
                // Prefills the account saved by handleLoginResult after the last successful login.
                binding.accountEt.setText(PrefsUtil.getString("account"));
                break;
            case 1:
                binding.accountLabel.setText("手机号码");
                binding.passwordLabel.setText("验证码  ");
                // The phone input class lets the keyboard offer a dial pad for the number.
                binding.accountEt.setInputType(InputType.TYPE_CLASS_PHONE);
                binding.accountEt.setHint(R.string.login_phone_hint);
                binding.passwordEt.setHint(R.string.login_verificationcode_hint);
                // The visible-password variation keeps the typed code readable, unlike the masked
                // password field of mode 0.
                binding.passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                binding.timeTv.setVisibility(View.VISIBLE);
                // Hands the saved instance state back to timeTv before it is configured; on first
                // creation this bundle is null.
                binding.timeTv.restoreState(savedInstanceState);
                binding.timeTv.setOnClickListener(this);
                binding.timeTv.setSuffix("s").setDefaultText("获取验证码");
                binding.accountEt.setText(PrefsUtil.getString("phone"));
                break;
            default:
                // Any loginType other than 0 or 1, for example an argument of 2, ends here with an
                // exception instead of showing an unlabelled form.
                throw new Fragment.InstantiationException("Unable to instantiate fragment " + getClass().getName()
                        + ": make sure parameter ", new ClassNotFoundException());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The interface declares no methods, so this check only forces the host activity to
        // implement it; a host without it makes attachment throw.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets timeTv free what it holds once the fragment is destroyed; the binding field is
        // still set at this point.
        binding.timeTv.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeTv:
                // The number is trimmed before validation, so surrounding spaces do not count
                // toward the 11 characters. If validation fails, no request is sent.
                if (validatePhone(binding.accountEt.getText().toString().trim())) {
                    sendVerificationCode();
                }
                break;
            case R.id.login:
                login();
                break;
            case R.id.forgotPasswordTv:
                // Reachable only in password mode, because the link gets this listener only in
                // that branch.
                startActivity(new Intent(getContext(), ForgotPasswordActivity.class));
                break;
        }

    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * 验证手机号码是否正确
     */
    private boolean validatePhone(String phone) {
        // Only emptiness and length are checked. For example, "1380013800" (10 characters) shows
        // the error toast and returns false, while any 11 characters pass, digits or not.
        boolean validateOK = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getActivity(), getString(R.string.no_input_hint));
        } else if (phone.length() != 11) {
            ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
        } else {
            validateOK = true;
        }
        return validateOK;
    }

    private void sendVerificationCode() {
        Map<String, String> bodyHashMap = new HashMap();
        bodyHashMap.put("userPhone", binding.accountEt.getText().toString());
        // 请求头部参数
        Map<String, String> headHashMap = new HashMap<>();
        // The same version and JSON content-type headers as the login request.
        headHashMap.put("ver", "v1");
        headHashMap.put("Content-Type", "application/json");
        // onComplete closes this dialog, and onError calls onComplete directly, so a failed
        // request does not leave the dialog open.
        LoadingDialogUtils.show(getActivity(), "获取验证码...");
        JDConnection.connectPost(ConnetUtil.GET_SMG_CODE, bodyHashMap, BaseBean.class, headHashMap, new SfObserver() {
            @Override
            public void onSuccess(Object object) {
                handleSendCodeResult((BaseBean) object);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("获取获取失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }

            public void handleSendCodeResult(BaseBean responseBean) {
                // Only status 1 starts timeTv. Any other status shows the server's message and
                // does not start timeTv, so the user can tap again.
                if (responseBean.getStatus() == 1) {
                    binding.timeTv.start();
                } else {
                    ToastUtils.showToast(responseBean.getMessage());
                }
            }
        });
    }

    private void login() {
        // Both fields are checked untrimmed, so a value of only spaces counts as filled and is
        // sent as typed.
        boolean accountOK = !StringUtils.isEmpty(binding.accountEt.getText().toString());
        boolean passwordOK = !StringUtils.isEmpty(binding.passwordEt.getText().toString());
        boolean fillFormComplete = accountOK && passwordOK;
        if (!fillFormComplete) {
            // The toast uses the application context, and its text names the two fields of the
            // current mode.
            ToastUtils.showToast(ApplicationConfig.appContext, loginType == 0 ? "账号和密码不能为空" : "手机号和验证码不能为空");
        } else {
            String url;
            Map<String, String> bodyHashMap = new HashMap<>();
            // The mode decides both the body keys and the endpoint: mode 0 sends account and
            // password to PASSWORD_LOGIN, and mode 1 sends userPhone and code to MSG_LOGIN.
            if (loginType == 0) {
                bodyHashMap.put("account", binding.accountEt.getText().toString());
                bodyHashMap.put("password", binding.passwordEt.getText().toString());
                url = ConnetUtil.PASSWORD_LOGIN;
            } else {
                bodyHashMap.put("userPhone", binding.accountEt.getText().toString());
                bodyHashMap.put("code", binding.passwordEt.getText().toString());
                url = ConnetUtil.MSG_LOGIN;
            }
            // 手机平台参数
            bodyHashMap.put("platform", "android");
            // 请求头部参数
            Map<String, String> headHashMap = new HashMap<>();
            headHashMap.put("ver", "v1");
            headHashMap.put("Content-Type", "application/json");
            // This dialog is dismissed by onComplete, by onError through onComplete, and directly
            // on a successful login before the screen is left.
            LoadingDialogUtils.show(getActivity(), "正在登录中...");
            JDConnection.connectPost(url, bodyHashMap, LoginReusltBean.class, headHashMap, new SfObserver() {
                @Override
                public void onSuccess(Object object) {
                    handleLoginResult((LoginReusltBean) object);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast("网络连接失败");
                    // Calls onComplete by hand so the loading dialog is also dismissed after a
                    // failure.
                    onComplete();
                }

                @Override
                public void onComplete() {
                    LoadingDialogUtils.dismiss();
                }

                public void handleLoginResult(LoginReusltBean responseBean) {
                    // The screen was left while the request ran: its host is gone, so the reply
                    // is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only status 1 counts as success. Otherwise the server message is shown and
                    // the user stays on the form.
                    if (responseBean.getStatus() != 1) {
                        ToastUtils.showToast(responseBean.getMessage());
                    } else {
                        // 登录成功 保存参数
                        PrefsUtil.putString("account", binding.accountEt.getText().toString());
                        // 登录成功
                        LoginReusltBean.DataBean userInfo = responseBean.getData();
                        // The account field is stored under "account" in both modes, so after an
                        // SMS login it holds the phone number that password mode later prefills.
                        // Gson also keeps the whole user data object as one JSON string, alongside
                        // the separate keys written next.
                        String userInfoJson = new Gson().toJson(userInfo);
                        PrefsUtil.putString("userInfoJson", userInfoJson);
                        PrefsUtil.putString("token", userInfo.getToken());
                        PrefsUtil.putString("avatar", userInfo.getAvatar());
                        PrefsUtil.putInt("userId", userInfo.getUserId());
                        PrefsUtil.putString("weCenterUserId", userInfo.getWeCenterUserId());
                        PrefsUtil.putString("wecenterSecret", userInfo.getWecenterSecret());
                        PrefsUtil.putInt("isResetPassword", userInfo.getIsResetPassword());
                        LoadingDialogUtils.dismiss();
                        // Clears the shared loginLost flag on JDConnection now that a new token
                        // has been stored.
                        JDConnection.loginLost = false;
                        ((ApplicationConfig) getActivity().getApplication()).setAlias(String.valueOf(userInfo.getUserId()));
                        // After the user id is set as the application alias in text form (userId
                        // 1024 becomes "1024"), MainActivity is started and the host is finished,
                        // so pressing Back from the main screen does not reopen login.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                }
            });
        }
    }
}
