// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.badgeview;

import android.content.Context;
import android.widget.RelativeLayout;

/** A RelativeLayout with a badge helper. */
public class BadgeRelativeLayout extends RelativeLayout {
    private final BadgeViewHelper badgeViewHelper = new BadgeViewHelper();

    public BadgeRelativeLayout(Context context) {
        super(context);
    }

    public BadgeViewHelper getBadgeViewHelper() {
        return badgeViewHelper;
    }
}
