/*
 * Clips everything the ImageView draws to a rectangle with 6 dp corners. The clip path is built in
 * onSizeChanged from the view's width and height and reused on each draw.
 */
package com.elderen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners: the drawing is clipped to a rounded rectangle.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, for example 6 * 2.0 = 12 px at density 2; fixed for the life of the
        // view.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is reset before the new shape is added, otherwise each size change would add
        // another rectangle to it.
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before clipping and restoring to that count afterwards keeps the clip limited to
        // the ImageView's own drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
