// Replacement for the unserved JPTabBar library: only the members this app calls.
package com.jpeng.jptabbar;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Converts a size in sp to pixels. */
    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
