/*
 * Converts between JSON text and Java objects through a Gson built with custom adapters for
 * boolean, int, long, double and String, in both boxed and primitive forms. Every public method
 * gets its Gson from getGson. Parse methods return null instead of throwing when conversion fails.
 */
package com.rendator.common.basic.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * gson转换器
 */
public class GsonManager {

    //gson解释bean类
    private static Gson mGson;

    /**
     * 获取gson对象
     *
     * @return
     */
    public static Gson getGson() {
        // Nothing in this class assigns mGson, so while it stays null each call returns a newly
        // built instance from initGson with the same adapters.
        if (mGson == null) {
            return initGson();
        } else {
            return mGson;
        }
    }


    /**
     * 获取json字符串类型
     *
     * @param map Map集合
     * @return
     */
    public static String getJsonString(Map<String, String> map) {
        Gson gson = getGson();
        return gson.toJson(map);
    }

    /**
     * 获取json字符串类型
     *
     * @param map Map集合
     * @return
     */
    public static String getJsonStringObject(Map<String, Object> map) {
        Gson gson = getGson();
        return gson.toJson(map);
    }

    /**
     * 返回数据的object
     *
     * @param jsonStr json字符串
     * @param cls     传入泛型bean的class，下同
     * @param <T>     泛型object类型
     * @return
     */
    public static <T> T getModel(String jsonStr, Class<T> cls) {
        // Any parse error is swallowed and null is returned, so callers cannot tell malformed
        // input from a JSON null.
        try {
            Gson gson = getGson();
            return gson.fromJson(jsonStr, cls);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 返回数据的object
     *
     * @param jsonStr json字符串
     * @param type    传入泛型bean的type
     * @param <T>     泛型object类型
     * @return
     */
    public static <T> T getModel(String jsonStr, Type type) {
        // Takes a Type so generic targets, such as a list of beans, keep their element type, which
        // a Class cannot carry.
        try {
            Gson gson = getGson();
            return gson.fromJson(jsonStr, type);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 返回数据的object
     *
     * @param jsonObject json对象
     * @param cls        传入泛型bean的class
     * @param <T>        泛型object类型
     * @return
     */
    public static <T> T getModel(JSONObject jsonObject, Class<T> cls) {
        if (jsonObject == null) {
            return null;
        }
        try {
            // The JSONObject is rendered back to text and read through CustomJsonReader. Lenient
            // mode lets the reader accept input that strict JSON would reject. Failures print a
            // stack trace and yield null.
            JsonReader reader = new CustomJsonReader(new StringReader(jsonObject.toString()));
            reader.setLenient(true);
            return getGson().fromJson(reader, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //初始化gson
    private static Gson initGson() {
        // Gson matches adapters by exact type, so each boxed type and its primitive are registered
        // separately. Otherwise plain int or boolean fields would bypass the custom adapter.
        return new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(String.class, new StringTypeAdapter())
                .create();
    }

    /**
     * 实体转string
     *
     * @param model 实体bean
     * @return
     */
    public static String modelToString(Object model) {
        Gson gson = getGson();
        return gson.toJson(model);
    }

    /**
     * 实体转string
     *
     * @param model 实体bean
     * @param cls   序列化时使用的类型
     * @return
     */
    public static String modelToString(Object model, Class<?> cls) {
        // Serializes using cls rather than the runtime class, so a subclass instance passed with
        // its parent class is written with only the parent's fields.
        Gson gson = getGson();
        return gson.toJson(model, cls);
    }
}
