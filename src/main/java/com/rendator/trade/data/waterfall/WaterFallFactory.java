/*
 * Builds waterfall feed items from JSON objects through two converters registered with the
 * multi-model base factory. One accepts every object and reads it as a topic item; the other
 * accepts only objects whose "type" is 2 and reads them as page cards. Each converter maps the
 * whole object with GsonWrapper onto its concrete subclass.
 */
package com.rendator.trade.data.waterfall;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.support.data.integration.multimodel.ModelTypeConverter;
import com.rendator.support.data.integration.multimodel.MultiModelTypeFactory;
import com.rendator.trade.data.waterfall.internal.PageCardWaterFallInfo;
import com.rendator.trade.data.waterfall.internal.TopicWaterFallInfo;

/**
 * Turns the items of a waterfall page into WaterFallInfo by their "type": 2 is a page card, any
 * other an ordinary topic.
 */
public class WaterFallFactory extends MultiModelTypeFactory<WaterFallInfo> {

    public WaterFallFactory() {
        super(new ModelTypeConverter<WaterFallInfo>() {
            @Override
            public boolean isType(JsonObject jsonObject) {
                // Accepts every object unconditionally, so this converter alone imposes no rule on
                // "type".
                return true;
            }

            @Override
            public WaterFallInfo convert(JsonObject jsonObject) {
                return GsonWrapper.fromJson(jsonObject, TopicWaterFallInfo.class);
            }
        });
        addConverter(new ModelTypeConverter<WaterFallInfo>() {
            @Override
            public boolean isType(JsonObject jsonObject) {
                JsonElement type = jsonObject.get("type");
                // A missing key or JSON null fails the primitive check, so the result is false; a
                // numeric string such as "2" also matches, because Gson's getAsInt parses it.
                return type != null && type.isJsonPrimitive() && type.getAsInt() == WaterFallInfo.TYPE_PAGE_CARD;
            }

            @Override
            public WaterFallInfo convert(JsonObject jsonObject) {
                return GsonWrapper.fromJson(jsonObject, PageCardWaterFallInfo.class);
            }
        });
    }
}
