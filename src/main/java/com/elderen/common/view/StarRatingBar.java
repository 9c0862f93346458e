/*
 * Draws five stars from one shared star Path, shifting the canvas for each star and colouring the
 * first score of them. The measured size follows star size, gaps and padding. A tap maps its x
 * position to a star number and passes it through setScore, which clamps it to 0..5 and redraws.
 */
package com.elderen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分: a row of 5 stars, the first score of them filled; a tap on a star sets the score to it.
 */
public class StarRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFB400;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int starGap;
    private int score;

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = (int) (20 * density);
        starGap = (int) (4 * density);
        // 五角星, 外接圆半径为 starSize / 2
        float r = starSize / 2f;
        // Ten points alternate between the outer radius (even i) and 0.4 of it (odd i), 36 degrees
        // apart. They start at -90 degrees, so the first tip points straight up, and adding r puts
        // the star inside a starSize square at (0,0).
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (len * Math.cos(angle));
            float y = r + (float) (len * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public void setScore(int score) {
        // Values are clamped, so -2 becomes 0 and 9 becomes 5.
        this.score = Math.max(0, Math.min(STAR_COUNT, score));
        invalidate();
    }

    public float getScore() {
        return score;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1 with no padding: 5 * 20 + 4 * 4 = 116 px wide and 20 px high. resolveSize
        // then lets the parent's spec shrink or fix it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(i < score ? COLOR_ON : COLOR_OFF);
            int save = canvas.save();
            // Star i starts at the left padding plus i steps of starSize + starGap, e.g. star 2 at
            // 48 px at density 1.
            canvas.translate(getPaddingLeft() + i * (starSize + starGap), getPaddingTop());
            canvas.drawPath(star, paint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The score is the number of whole steps left of the finger plus one: at density 1, x
            // = 50 gives 50 / 24 = 2, so score 3. A tap in the gap after a star counts as that
            // star, and a tap past the last star is clamped to 5.
            setScore((int) ((event.getX() - getPaddingLeft()) / (starSize + starGap)) + 1);
        }
        // Returning true for every event while enabled keeps the gesture, so the ACTION_UP arrives
        // here.
        return true;
    }
}
