package com.rendator.support.data.integration.multimodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a JSON array whose items are of several kinds: each item goes to the first converter
 * that recognises it, else to the default one; items nobody takes are left out.
 */
public class MultiModelTypeFactory<T> {
    private final List<ModelTypeConverter<T>> converters = new ArrayList<>();
    private final ModelTypeConverter<T> defaultConverter;

    public MultiModelTypeFactory(ModelTypeConverter<T> defaultConverter) {
        this.defaultConverter = defaultConverter;
    }

    public void addConverter(ModelTypeConverter<T> converter) {
        converters.add(converter);
    }

    public List<T> convert(JsonArray array) {
        List<T> models = new ArrayList<>();
        if (array == null) {
            return models;
        }
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            T model = convert(element.getAsJsonObject());
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    private T convert(JsonObject jsonObject) {
        for (ModelTypeConverter<T> converter : converters) {
            if (converter.isType(jsonObject)) {
                return converter.convert(jsonObject);
            }
        }
        return defaultConverter != null ? defaultConverter.convert(jsonObject) : null;
    }
}
