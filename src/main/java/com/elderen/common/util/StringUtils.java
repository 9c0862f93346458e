/*
 * Static string helpers: blank checks for String and CharSequence, and joining a list with a
 * separator.
 */
package com.elderen.common.util;

import java.util.Iterator;
import java.util.List;

public class StringUtils {
    /**
     * trim() removes only chars up to U+0020, so other Unicode whitespace still counts as content
     * here, unlike in the CharSequence overload.
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i)))
                    return false;
            }
            return true;
        }
    }

    /**
     * 把list转换为一个用separator分隔的字符串
     */
    public static String join(List<String> list, String separator) {
        // Example: ["a","b"] with "," builds "a,b,", and lastIndexOf finds the trailing separator
        // at index 3, which gives "a,b". A null or empty list returns "".
        if (list == null || list.size() == 0) {
            return "";
        }
        Iterator<String> iterator = list.iterator();
        String string = "";
        while (iterator.hasNext()) {
            string += iterator.next() + separator;
        }
        return string.substring(0, string.lastIndexOf(separator));
    }
}
