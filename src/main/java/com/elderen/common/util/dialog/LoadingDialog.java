/*
 * A Dialog subclass created through its Builder, which inflates a loading layout, applies a fixed
 * dialog style and sets the message and cancel behaviour. The builder collects options in fields,
 * and build() applies them in one pass, returning a dialog that has not been shown yet.
 */
package com.elderen.common.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elderen.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Defaults: the message is shown, back press cannot cancel the dialog, and touching outside
     * does not dismiss it.
     */
    public static class Builder {
        private Context context;
        private String message;
        private boolean titleVisible = true;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each call inflates a new layout and creates a new dialog, so one builder can produce
         * several independent dialogs.
         */
        public LoadingDialog build() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // instantiate the dialog with the custom Theme


            View layout = inflater.inflate(R.layout.layout_dialog_loading, null);
            LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);


            TextView textView = layout.findViewById(R.id.tipTextView);
            // When the title is hidden, the text view is set to GONE and the message is ignored.
            if (this.titleVisible) {
                textView.setText(message);
            } else {
                textView.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);


            dialog.setCancelable(cancelable);//允许用户用“取消”按钮来取消这个对话  设为false,只有调dialog.dismiss()才能取消对话框。
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);//允许用户点击屏幕，点其他地方取消这个对话
            return dialog;
        }
    }
}
