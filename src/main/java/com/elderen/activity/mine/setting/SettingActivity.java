/*
 * Shows a settings screen with three data-bound options: change password, clear cache and log out.
 * Layout clicks go to SettingClickHandler.onOptionClick, which branches on the view id. Logging
 * out sends an exit request, removes the push alias for the stored user id, and blanks the stored
 * token, phone, account and video record key. It then opens the login screen and finishes this
 * activity, along with MainActivity's static instance when one exists.
 */
package com.elderen.activity.mine.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.login.LoginActivity;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.AppInfoUtil;
import com.elderen.common.util.CacheUtil;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.SettingBinding;

import java.util.HashMap;

import zhangphil.iosdialog.widget.AlertDialog;

public class SettingActivity extends BaseActivity {

    private SettingBinding binding;
    /**
     * Created on the main thread along with the activity, so runnables posted to it run on the
     * main thread and may update views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        initViews();
    }

    private void initViews() {
        // The handler object is bound to the layout, which routes option clicks to onOptionClick.
        binding.setHandler(new SettingClickHandler());
        AppInfoUtil appInfoUtil = new AppInfoUtil(this);
        // Prefixes "V" to the version name, so 1.2.0 shows as V1.2.0.
        binding.versionText.setText("V"+appInfoUtil.getVersionName());
        binding.activityTitle.titleText.setText("设置");
        binding.activityTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showCacheSize();
    }

    private void showCacheSize(){
        try {
            // Any exception while measuring the cache falls back to the text "0kb" instead of
            // propagating.
            binding.cacheSizeText.setText(CacheUtil.getTotalCacheSize(this));
        }catch (Exception e){
            binding.cacheSizeText.setText("0kb");
            e.printStackTrace();
        }
    }

    private void logout(){
        // The exit request is sent first, so its header map is built before the stored token is
        // blanked below.
        requestExitLogin();
        ApplicationConfig ac = (ApplicationConfig)this.getApplication();
        // The alias is the stored userId int turned into a string, read before the local values
        // are cleared.
        ac.deleteAlias(String.valueOf(PrefsUtil.getInt(ApplicationConfig.appContext,"userId")));
        JDConnection.disposableFlowPostRequest();

        // Values are overwritten with empty strings rather than removed.
        PrefsUtil.putString(ApplicationConfig.appContext, "token", "");
        PrefsUtil.putString(ApplicationConfig.appContext, "phone", "");
        PrefsUtil.putString(ApplicationConfig.appContext, "account", "");
        PrefsUtil.putString(ApplicationConfig.appContext, Constants.videoRecordKey,"");

        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        // MainActivity.instance is static and may be null, so it is finished only when present.
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        finish();
    }

    private void requestExitLogin(){
        // The path is given as a literal rather than a ConnetUtil constant. handleResult, onError
        // and onComplete have empty bodies, so the reply is ignored and logout proceeds whether or
        // not the request succeeds.
        JDConnection.connectPost("/user/login/exitLogin", new HashMap(), BaseBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseBean) response);
            }

            public void handleResult(BaseBean bean) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public class SettingClickHandler{

        /**
         * Switches on the clicked view's id; any id not listed falls to default and does nothing.
         */
        public void onOptionClick(View v){
            switch (v.getId()) {
                case R.id.setting_password: {
                    Intent intent = new Intent(SettingActivity.this, OldPasswordActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.setting_cache: {
                    // Clearing runs at once on the calling thread; the refreshed size text and the
                    // toast follow 500 ms later through the handler.
                    CacheUtil.clearAllCache(SettingActivity.this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCacheSize();
                            ToastUtils.showToast(SettingActivity.this,"清除缓存成功");
                        }
                    },500);
                    break;
                }
                case R.id.setting_login_out: {
                    // Logout runs only from the dialog's confirm button; cancel just closes the
                    // dialog through an empty listener.
                    AlertDialog iosDialogBuilder = new AlertDialog(SettingActivity.this);
                    iosDialogBuilder.builder()
                            .setTitle("提示")
                            .setMsg("是否确认退出")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    logout();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
