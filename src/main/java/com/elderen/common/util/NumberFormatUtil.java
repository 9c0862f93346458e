/*
 * Formats amounts given as text or as a double into 万元 strings; both paths meet in one BigDecimal
 * method.
 */
package com.elderen.common.util;

import java.math.BigDecimal;

/**
 * 金额格式化工具类：元转换为万元，最多保留两位小数，例如 1000000 -> "100万元"，15000 -> "1.5万元"
 */
public class NumberFormatUtil {

    /**
     * Text that is not a number is returned as it is.
     */
    public static String formatWan(String amount) {
        try {
            // RuntimeException covers bad number text, and also a null amount, which then comes
            // back as null.
            return formatWan(new BigDecimal(amount.trim()));
        } catch (RuntimeException e) {
            return amount;
        }
    }

    public static String formatWan(double amount) {
        // new BigDecimal(double) keeps the exact binary value, but the two-place rounding that
        // follows hides the excess digits.
        return formatWan(new BigDecimal(amount));
    }

    private static String formatWan(BigDecimal amount) {
        // Dividing by 10000 always ends in a finite decimal, so divide needs no rounding mode;
        // e.g. 15000 gives 1.50.
        BigDecimal wan = amount.divide(new BigDecimal(10000)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Zero is written "0" directly; any other value loses trailing zeros, so 1.50 becomes
        // "1.5".
        return (wan.signum() == 0 ? "0" : wan.stripTrailingZeros().toPlainString()) + "万元";
    }
}
