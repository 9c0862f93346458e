/*
 * Reads this app's version code and name through the Context held by the instance, and offers a
 * static helper that hides the soft keyboard. Both version getters share one package lookup and
 * fall back to 0 or "" when it fails.
 */
package com.elderen.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用版本信息与软键盘工具类
 */
public class AppInfoUtil {

    private Context context;

    public AppInfoUtil(Context context) {
        this.context = context;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // A result of 0 means the lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flag 0 asks for the basic package info only; NameNotFoundException is the one
            // checked failure and leads to null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hides the soft keyboard of the view that has the focus; nothing happens when no view has it.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view supplies the window token; flag 0 hides the keyboard with no extra
            // conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
