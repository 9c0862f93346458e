/*
 * Reads and writes simple values in one private SharedPreferences file, always through prefs, so
 * every overload sees the same store. The overloads without a Context depend on
 * ApplicationConfig.appContext being set before they are called.
 */
package com.elderen.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elderen.ApplicationConfig;

/**
 * 本地缓存: one SharedPreferences file. The overloads without a Context use ApplicationConfig.appContext.
 */
public class PrefsUtil {

    private static final String NAME = "elderen";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(ApplicationConfig.appContext, key);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent; getStringOrEmpty returns "" instead.
        return prefs(context).getString(key, null);
    }

    /** Like getString, but "" where nothing is stored. */
    public static String getStringOrEmpty(String key) {
        return prefs(ApplicationConfig.appContext).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        // Returns 0 when the key is absent.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        putString(ApplicationConfig.appContext, key, value);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // read straight afterwards already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs(ApplicationConfig.appContext).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
