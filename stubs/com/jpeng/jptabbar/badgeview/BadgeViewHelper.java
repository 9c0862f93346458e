// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.badgeview;

/** Holds a view's badge text; the app shows no badges, so it stays empty. */
public class BadgeViewHelper {
    private String badgeText;

    /** The badge text shown now, or null when no badge is shown. */
    public String getBadgeText() {
        return badgeText;
    }
}
