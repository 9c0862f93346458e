/*
 * Vertical index bar that draws A to Z and "#" in equal-height rows and turns touches into letter
 * selections. Each touch event maps its y position to a row; when the row changes, it notifies the
 * listener, shows the letter in the optional TextView and highlights that row on redraw. Lifting
 * the finger clears the highlight and hides the TextView.
 */
package com.elderen.common.spell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * description:右侧显示索引字母, 触摸的字母变化时回调
 */
public class SideBar extends View {
    /**
     * Public and mutable, so drawing and touch mapping follow whatever array is stored here; row
     * height is the view height divided by its length.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};
    private int currentIndex = -1;
    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        int cellHeight = viewHeight / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            // 选中的状态
            if (i == currentIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = viewWidth / 2 - paint.measureText(LETTERS[i]) / 2;
            // Each letter sits on the bottom edge of its row: with height 540, rows are 20 px tall
            // and letter 5 is drawn at y = 120.
            float yPos = cellHeight * i + cellHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Reset clears the highlight colour and fake bold so they don't carry over to the next
            // letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = currentIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Example: height 540 and y = 105 give 105 / 540 * 27 = 5.25, so row 5, "F". A y at or
        // beyond the bottom gives 27 or more, which the range check below filters out.
        final int i = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP: {
                setBackground(new ColorDrawable(Color.TRANSPARENT));
                currentIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            }
            default: {
                // Further events within the same row do nothing, so the listener fires once per
                // row change.
                if (oldIndex == i) {
                    break;
                }
                if (i >= 0 && i < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetter(LETTERS[i]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[i]);
                        textView.setVisibility(VISIBLE);
                    }
                    currentIndex = i;
                    invalidate();
                }
                break;
            }
        }
        // Always consumes the event so later move and up events keep arriving here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String s);
    }
}
