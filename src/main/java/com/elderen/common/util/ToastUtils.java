/*
 * Shows toasts centred on the screen and defaults to the application context held in
 * ApplicationConfig.
 */
package com.elderen.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.elderen.ApplicationConfig;

/**
 * 消息提示工具类
 */
public class ToastUtils {

    public static void showToast(CharSequence text) {
        showToast(ApplicationConfig.appContext, text);
    }

    public static void showToast(Context context, CharSequence text) {
        // TextUtils.isEmpty does not trim, so whitespace-only text is still shown and only
        // zero-length text is skipped.
        if (!TextUtils.isEmpty(text.toString())) {
            showToast(context, text, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        // A null context skips the toast without any error.
        if (null == context) return;
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
