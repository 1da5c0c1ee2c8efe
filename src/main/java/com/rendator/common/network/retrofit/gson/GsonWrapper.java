/*
 * Holds one Gson instance, built once and shared by every caller, plus static shortcuts that
 * serialize objects to JSON and read them back into a given class.
 */
package com.rendator.common.network.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * One shared Gson for turning objects into JSON and back.
 */
public final class GsonWrapper {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private GsonWrapper() {
        // Throws even when the constructor is reached by reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
