/*
 * Converts dp to pixels with the screen density, rounding to nearest by adding 0.5 before the
 * cast.
 */
package com.elderen.common.util;

import android.content.Context;

/**
 * 屏幕尺寸换算工具类
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
