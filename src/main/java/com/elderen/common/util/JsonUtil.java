/*
 * Parses JSON into a given class through one shared Gson instance, which is thread-safe.
 */
package com.elderen.common.util;

import com.google.gson.Gson;

/**
 * Gson 解析工具类
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
