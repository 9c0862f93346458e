// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.badgeview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Holds a view's badge text and draws it as a red bubble at the view's top right corner. */
public class BadgeViewHelper {
    private final View host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText;

    BadgeViewHelper(View host) {
        this.host = host;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * host.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The badge text shown now, or null when no badge is shown. */
    public String getBadgeText() {
        return badgeText;
    }

    public void showTextBadge(String text) {
        badgeText = text;
        host.postInvalidate();
    }

    public void hiddenBadge() {
        badgeText = null;
        host.postInvalidate();
    }

    void drawBadge(Canvas canvas) {
        if (badgeText == null) {
            return;
        }
        float radius = paint.getTextSize() * 0.8f;
        float half = Math.max(radius, paint.measureText(badgeText) / 2 + radius / 2);
        float cx = host.getWidth() - half - 2;
        float cy = radius + 2;
        paint.setColor(Color.RED);
        canvas.drawRoundRect(cx - half, cy - radius, cx + half, cy + radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(badgeText, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
