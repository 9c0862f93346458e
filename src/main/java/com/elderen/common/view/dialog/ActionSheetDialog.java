/*
 * Builds a Dialog entirely in code from title, message and button texts. The constructor fills a
 * vertical content block, then puts the buttons either in that block (ActionSheet) or in a
 * horizontal row under it (Alert), numbering them as it goes. Each button dismisses the dialog and
 * reports its number to the listener. setCancelable, show and dismiss then act on the inner
 * Dialog.
 */
package com.elderen.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选项弹框: ActionSheet 样式为底部弹出的选项列表加取消, Alert 样式为居中的标题、内容、取消及其他按钮。
 * 选项位置: destructive 在前, others 在后, 从 0 开始; 取消为 -1。
 */
public class ActionSheetDialog {

    public enum DialogStyle {
        ActionSheet, Alert
    }

    private static final int COLOR_ITEM = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private final Context context;
    private final Dialog dialog;
    private final ActionSheetListener listener;
    private final float density;
    /**
     * Mirrors what setCancelable passed to the Dialog, so isCancelable can report it.
     */
    private boolean cancelable;

    public ActionSheetDialog(String title, String message, String cancel, String[] destructive, String[] others,
                             Context context, DialogStyle style, ActionSheetListener listener) {
        this.context = context;
        this.listener = listener;
        this.density = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        // Removing the title bar leaves the custom views as the whole dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(roundBackground());
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createText(title, 17, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            content.addView(createText(message, 15, 0xFF666666));
        }
        // position counts across destructive and others together: destructive {"删除"} and others
        // {"编辑", "分享"} give 0, 1, 2.
        int position = 0;
        // ActionSheet adds buttons straight to content; Alert swaps in a row below the text.
        LinearLayout buttons = content;
        if (style == DialogStyle.Alert) {
            // Alert: 取消与其他按钮排成一行
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The divider between the text and the button row only appears when there is a title
            // or message above it.
            if (content.getChildCount() > 0) {
                content.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            content.addView(buttons);
            // In Alert the cancel button is always the leftmost, before the numbered buttons.
            if (cancel != null) {
                addButton(buttons, cancel, Color.GRAY, -1);
            }
        }
        if (destructive != null) {
            for (String item : destructive) {
                addButton(buttons, item, COLOR_DESTRUCTIVE, position++);
            }
        }
        if (others != null) {
            for (String item : others) {
                addButton(buttons, item, COLOR_ITEM, position++);
            }
        }

        Window window = dialog.getWindow();
        // A transparent window background lets the rounded white backgrounds show their corners
        // instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (style == DialogStyle.ActionSheet) {
            // ActionSheet: 选项在上, 取消单独在下, 贴底显示
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            int margin = dp(8);
            sheet.setPadding(margin, margin, margin, margin);
            sheet.addView(content);
            // Cancel sits in its own rounded block 8 dp under the list, drawn in the item colour
            // rather than grey.
            if (cancel != null) {
                LinearLayout cancelLayout = new LinearLayout(context);
                cancelLayout.setBackground(roundBackground());
                addButton(cancelLayout, cancel, COLOR_ITEM, -1);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = margin;
                sheet.addView(cancelLayout, lp);
            }
            dialog.setContentView(sheet);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.setContentView(content);
            window.setGravity(Gravity.CENTER);
            // 80% of the screen width, for example 864 px on a 1080 px wide screen.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Closing by back key or outside touch is off by default; callers turn it on with
        // setCancelable(true).
        setCancelable(false);
    }

    /**
     * The parent's orientation decides the layout: in a row each button gets weight 1 and a 1 px
     * wide divider, in a column it spans the width with a 1 px high divider. A divider goes before
     * every button except when the parent is still empty, so in ActionSheet a title or message
     * also gets one under it.
     */
    private void addButton(LinearLayout parent, String text, int color, final int position) {
        boolean horizontal = parent.getOrientation() == LinearLayout.HORIZONTAL;
        if (parent.getChildCount() > 0) {
            parent.addView(line(), horizontal
                    ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView button = createText(text, 17, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the listener may show another
                // dialog at once.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(ActionSheetDialog.this, position);
                }
            }
        });
        parent.addView(button, horizontal
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createText(String text, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), dp(14), dp(16), dp(14));
        return textView;
    }

    private View line() {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        return line;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        return background;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, dp(14) = 21 and dp(9) = 13.5 + 0.5, which gives
     * 14.
     */
    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
