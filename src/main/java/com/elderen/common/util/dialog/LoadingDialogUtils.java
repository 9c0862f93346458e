/*
 * Keeps one loading dialog and one progress dialog in static fields, so any screen can show them
 * and later dismiss them without holding a reference. Each show or showProgress builds a new
 * dialog and overwrites its field, so dismiss() and dismissProgress() reach only the most recent
 * one.
 */
package com.elderen.common.util.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.elderen.R;
import com.elderen.common.util.StringUtils;

public class LoadingDialogUtils {

    private static LoadingDialog loadingDialog;
    private static ProgressDialog progressDialog;

    /**
     * A null or whitespace-only message is replaced with the loading_hint string resource. Back
     * press can cancel this dialog, but touching outside cannot.
     */
    public static void show(Context context, String message) {
        show(context, true, (StringUtils.isEmpty(message) ? context.getResources().getString(R.string.loading_hint) : message), true, false);
    }

    public static void show(Context context, String message, boolean cancelable) {
        show(context, true, (StringUtils.isEmpty(message) ? context.getResources().getString(R.string.loading_hint) : message), cancelable, false);
    }

    /**
     * Unlike the two shorter overloads, this one passes the message through unchanged, so a blank
     * message is shown as is.
     */
    public static void show(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        show(context, true, message, cancelable, canceledOnTouchOutside);
    }

    public static void show(Context context, boolean isTitleVisible, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        builder.setTitleVisible(isTitleVisible);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog = builder.build();
        loadingDialog.show();
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public static void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Horizontal bar that cannot be cancelled, with a fixed message and the
     * progress_bar_layer_style drawable; progress values arrive through setProgress.
     */
    public static void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("视频压缩中");
        progressDialog.setCancelable(false);
        progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_layer_style));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    public static void showProgress(Context context, String title, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_layer_style));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    /**
     * Does nothing while no progress dialog is held. The value goes straight to ProgressDialog,
     * whose maximum is left unchanged here.
     */
    public static void setProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
