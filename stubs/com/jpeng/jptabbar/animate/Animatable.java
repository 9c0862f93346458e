// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.animate;

/** Animates a tab's icon when the tab is selected or unselected. */
public interface Animatable {
}
