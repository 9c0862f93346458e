/*
 * Base class for the app's activities. At creation every subclass is locked to portrait and, on
 * Lollipop and later, gets a colored status bar. Umeng session tracking is paired across onResume
 * and onPause, and one pending Rx request is disposed when the activity stops. The back key first
 * acts on the shared action sheet if one is showing. Subclasses store their current request in
 * requestDisposable and may call or override the storage permission request, and a denial of that
 * permission ends the process.
 */
package com.elderen.activity.base;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.elderen.R;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * App基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses assign their in-flight request here; onStop disposes it, so its observer gets no
     * further callbacks once the screen has stopped.
     */
    public io.reactivex.disposables.Disposable requestDisposable;

    /**
     * Static, so one sheet is shared by every activity; onKeyDown checks it in whichever activity
     * has focus.
     */
    public static ActionSheetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // 由Window绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Takes effect because the flag above lets the window draw the status bar background.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.titlebg));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is checked; repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    // 如果弹框显示走弹框的逻辑。
                    if (dialog.isCancelable()) {
                        dialog.dismiss();
                    }
                    // The press is used up by the sheet: a cancelable sheet closes, a
                    // non-cancelable one stays open, and in both cases the activity does not go
                    // back.
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null means no request was stored; an already disposed one is left alone.
        if (null != requestDisposable) {
            if (!requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }
        }
    }

    /**
     * 请求系统权限
     */
    public void requestStoragePermission() {
        if (!PermissionsUtil.hasPermission(this, Manifest.permission_group.STORAGE)) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //同意后的业务逻辑...
                    // 获取权限不需要做任何操作

                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    // 拒绝后的业务逻辑...
                    ToastUtils.showToast(BaseActivity.this, "拒绝存储权限无法使用APP。");
                    // Denial is final here: the toast is queued and the process exits at once.
                    System.exit(0);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
