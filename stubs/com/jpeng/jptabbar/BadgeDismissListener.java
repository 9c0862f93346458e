// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar;

/** Told when the badge of a tab is dismissed. */
public interface BadgeDismissListener {
}
