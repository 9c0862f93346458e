// Replacement for the unserved ldf SuperCalendar library: only the members this app calls.
package com.ldf.calendar;

import java.util.HashMap;

/** Holds the marked days ("y-M-d" -> mark) that day renderers read. */
public final class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<String, String>() : data;
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
