// Replacement for the unserved zhangphil iosdialog library: only the members this app calls.
package zhangphil.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A centred dialog: title, message, an optional custom view or single-choice list, and a negative and
 * a positive button. Views are built in code; call builder() first, then the setters, then show().
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView msg;
    private FrameLayout content;
    private RadioGroup choices;
    private Button negative;
    private Button positive;
    private int checkedItem = 0;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        title = text(18, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(pad, pad, pad, 0);
        msg = text(15, Color.DKGRAY);
        msg.setPadding(pad, pad / 2, pad, 0);
        content = new FrameLayout(context);
        content.setVisibility(View.GONE);
        content.setPadding(pad, pad / 2, pad, 0);
        root.addView(title);
        root.addView(msg);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad / 2, 0, 0);
        negative = button();
        positive = button();
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        return view;
    }

    private Button button() {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setTextColor(0xFF037BFF);
        button.setVisibility(View.GONE);
        return button;
    }

    public AlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setView(View view) {
        content.removeAllViews();
        content.addView(view);
        content.setVisibility(View.VISIBLE);
        return this;
    }

    /** Shows the items as radio buttons; the first is checked until another is tapped. */
    public AlertDialog setSingleChoiceItems(List<String> items) {
        choices = new RadioGroup(context);
        for (int i = 0; i < items.size(); i++) {
            RadioButton item = new RadioButton(context);
            item.setId(View.generateViewId());
            item.setText(items.get(i));
            choices.addView(item);
            if (i == 0) {
                choices.check(item.getId());
            }
        }
        checkedItem = 0;
        choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedItem = group.indexOfChild(group.findViewById(checkedId));
            }
        });
        ScrollView scroll = new ScrollView(context);
        scroll.addView(choices);
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        int height = items.size() > 8 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.removeAllViews();
        content.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        content.setVisibility(View.VISIBLE);
        return this;
    }

    /** The index of the checked item of the single-choice list. */
    public int getCheckedItem() {
        return checkedItem;
    }

    /** The click runs the listener, then dismisses the dialog. */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener, true);
    }

    /** With dismiss false the dialog stays open after the click (the listener calls dismiss()). */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener, boolean dismiss) {
        setButton(positive, text, listener, dismiss);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negative, text, listener, true);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener, final boolean dismiss) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dismiss) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void show() {
        dialog.show();
        if (dialog.getWindow() != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
