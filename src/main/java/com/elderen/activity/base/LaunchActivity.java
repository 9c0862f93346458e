/*
 * Splash screen that gates entry on storage permission. Once the permission is held, it starts the
 * HTML update check and waits two seconds off the main thread. It then opens the main screen if a
 * login token is stored, or the login screen otherwise, and finishes itself in either case. A
 * denial shows a toast and ends the process.
 */
package com.elderen.activity.base;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.elderen.R;
import com.elderen.activity.login.LoginActivity;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.JDHtmlFileUpDate;

public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        requestStoragePermission();
    }

    /**
     * Overrides the base version so that both the grant callback and the already-granted branch go
     * on to the update check and then to navigation; the base version does nothing on grant.
     */
    @Override
    public void requestStoragePermission() {
        if (!PermissionsUtil.hasPermission(this, Manifest.permission_group.STORAGE)) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //同意后的业务逻辑...
                    // 检查网页更新。
                    checkHtmlUpdate();
                    // 验证是否登陆
                    checkLoginAndNavigate();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    // 拒绝后的业务逻辑...
                    ToastUtils.showToast(LaunchActivity.this, "拒绝存储权限无法使用APP。");
                    System.exit(0);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            checkHtmlUpdate();
            checkLoginAndNavigate();
        }
    }

    /**
     * 验证是否登陆
     */
    private void checkLoginAndNavigate() {
        // The background step only sleeps for the splash delay, and onPostExecute then runs the
        // routing on the main thread after it.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return waitForSplash((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                navigateAfterSplash((String) o);
            }

            protected String waitForSplash(String... data) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Always null, so navigateAfterSplash decides only from the stored token.
                return null;
            }

            protected void navigateAfterSplash(String s) {
                super.onPostExecute(s);
                if (isLoggedIn()) {
                    goToMain();
                } else {
                    goToLogin();
                }
            }
        }.execute(new String[0]);
    }

    private boolean isLoggedIn() {
        // Logged in means a non-empty "token" string in preferences; an empty or absent value
        // sends the user to login.
        return !StringUtils.isEmpty(PrefsUtil.getString(this, "token"));
    }

    // 检测Html更新
    private void checkHtmlUpdate() {
        JDHtmlFileUpDate.checkUpdateHtml(this);
    }

    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing takes the splash out of the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to Constants.resultCodeToMain sends the user on to the main screen.
        if (resultCode == Constants.resultCodeToMain) {
            goToMain();
        }
    }
}
