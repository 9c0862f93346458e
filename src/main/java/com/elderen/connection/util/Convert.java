/*
 * Converts between JSON and objects through one shared Gson instance. Every fromJson and toJson
 * overload passes straight to it with its arguments unchanged, so Gson's exceptions reach the
 * caller as they are.
 */
package com.elderen.connection.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String str, Type typeOfT) {
        return create().fromJson(str, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }


    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object obj) {
        return create().toJson(obj);
    }


    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


    /**
     * The JVM initializes this holder only when gson is first accessed, so the Gson instance is
     * built lazily, once, with thread-safe class initialization.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
