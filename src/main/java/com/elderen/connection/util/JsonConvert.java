/*
 * Turns an OkGo response into T according to the Type given to the constructor. Parameterized
 * types and other non-Class types are parsed by Gson through Convert from a streaming reader.
 * Plain classes treat String, JSONObject and JSONArray as special cases that read the whole body
 * as text. With the no-arg constructor the type is null, so the response falls through to
 * parseType and the result is null.
 */
package com.elderen.connection.util;

import com.lzy.okgo.convert.Converter;
import com.google.gson.stream.JsonReader;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON解析序列化和反序列化
 */

public class JsonConvert<T> implements Converter<T> {
    private Class<T> clazz;
    private Type type;

    public JsonConvert(){
    }

    public JsonConvert(Type type){
        this.type = type;
    }

    public JsonConvert(Class<T> clazz){
        this.clazz = clazz;
        this.type = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T data;
        // ParameterizedType is checked first because a type such as List<Foo> is not a Class; a
        // null type fails both checks.
        if (type instanceof ParameterizedType) {
            data = parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            data = parseClass(response, (Class<?>) type);
        } else {
            data = parseType(response, type);
        }
        return data;
    }


    private T parseClass(Response response, Class<?> rawType) throws Exception {
        T t = null;
        if (rawType != null) {
            ResponseBody body = response.body();
            // A response without a body gives null instead of an exception.
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            if (rawType == String.class) {
                //noinspection unchecked
                t = (T) body.string();
            }else if (rawType == JSONObject.class){
                //noinspection unchecked
                t = (T) new JSONObject(body.string());
            }else if (rawType == JSONArray.class){
                //noinspection unchecked
                t = (T) new JSONArray(body.string());
            } else  {
                t = Convert.fromJson(jsonReader, rawType);
                // Closed only after Gson has consumed the reader; closing earlier would cut off
                // the stream being parsed.
                response.close();
            }
        }
        return t;
    }

    private T parseType(Response response, Type type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            t = Convert.fromJson(jsonReader, type);
            response.close();
        }
        return t;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        T t = null;
        if (type != null) {
            ResponseBody body = response.body();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            // Gson uses the full generic type, so element types such as Foo in List<Foo> are
            // parsed too.
            t = Convert.fromJson(jsonReader, type);
            response.close();
        }
        return t;
    }
}
