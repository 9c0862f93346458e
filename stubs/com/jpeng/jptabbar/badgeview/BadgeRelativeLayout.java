// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

/** A RelativeLayout that can show a badge over its content. */
public class BadgeRelativeLayout extends RelativeLayout {
    private final BadgeViewHelper badgeViewHelper;

    public BadgeRelativeLayout(Context context) {
        super(context);
        badgeViewHelper = new BadgeViewHelper(this);
    }

    public BadgeViewHelper getBadgeViewHelper() {
        return badgeViewHelper;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        badgeViewHelper.drawBadge(canvas);
    }
}
