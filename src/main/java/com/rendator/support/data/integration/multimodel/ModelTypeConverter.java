package com.rendator.support.data.integration.multimodel;

import com.google.gson.JsonObject;

/**
 * Turns one JSON item into a model, for the items it recognises.
 */
public interface ModelTypeConverter<T> {
    boolean isType(JsonObject jsonObject);

    T convert(JsonObject jsonObject);
}
