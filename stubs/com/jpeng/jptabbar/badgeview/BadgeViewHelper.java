// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.badgeview;

/** A view's badge text; the app sets it only through its tab builder. */
public class BadgeViewHelper {
    private String badgeText;

    /** The badge text set last, or null. */
    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        // Only stored; the library helper also draws it.
        this.badgeText = badgeText;
    }
}
