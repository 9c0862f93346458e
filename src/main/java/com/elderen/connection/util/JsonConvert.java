package com.elderen.connection.util;

import com.d.a.d.a_2;
import com.google.gson.stream.JsonReader;

import d.ad;
import d.ae;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON解析序列化和反序列化
 */

public class JsonConvert<T> implements a_2<T> {
    private Class<T> clazz;
    private Type type;

    public JsonConvert(){
    }

    public JsonConvert(Type type){
        this.type = type;
    }

    public JsonConvert(Class<T> clazz){
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(ad response) throws Throwable {
        T data;
        if (type instanceof ParameterizedType) {
            data = parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            data = parseClass(response, (Class<?>) type);
        } else {
            data = parseType(response, type);
        }
        return data;
    }


    private T parseClass(ad response, Class<?> rawType) throws Exception {
        T t = null;
        if (rawType != null) {
            ae body = response.g();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.f());
            if (rawType == String.class) {
                //noinspection unchecked
                t = (T) body.g();
            }else if (rawType == JSONObject.class){
                //noinspection unchecked
                t = (T) new JSONObject(body.g());
            }else if (rawType == JSONArray.class){
                //noinspection unchecked
                t = (T) new JSONArray(body.g());
            } else  {
                t = Convert.fromJson(jsonReader, rawType);
                response.close();
            }
        }
        return t;
    }

    private T parseType(ad response, Type type) throws Exception {
        T t = null;
        if (type != null) {
            ae body = response.g();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.f());
            t = Convert.fromJson(jsonReader, type);
            response.close();
        }
        return t;
    }

    private T parseParameterizedType(ad response, ParameterizedType type) throws Exception {
        T t = null;
        if (type != null) {
            ae body = response.g();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.f());
            Type rawType = type.getRawType();
            Type typeArgument = type.getActualTypeArguments()[0];
            t = Convert.fromJson(jsonReader, type);
            response.close();
        }
        return t;
    }
}
