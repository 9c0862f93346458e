// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar.animate;

import android.view.View;

/** Animates a tab's icon when the tab is selected or unselected. */
public interface Animatable {
    void onSelectChanged(View target, boolean selected);
}
