// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.badgeview;

/** A view's badge; the app shows no badges. */
public class BadgeViewHelper {
    /** The badge text shown now: null, as no badge is shown. */
    public String getBadgeText() {
        return null;
    }
}
