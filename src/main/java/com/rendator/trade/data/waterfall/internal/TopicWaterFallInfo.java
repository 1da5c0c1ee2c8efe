/*
 * Topic feed item carrying a TopicInfo; the constructor sets its type to TYPE_TOPIC.
 */
package com.rendator.trade.data.waterfall.internal;

import com.rendator.trade.data.info.TopicInfo;
import com.rendator.trade.data.waterfall.WaterFallInfo;

public class TopicWaterFallInfo extends WaterFallInfo<TopicInfo> {
    public TopicWaterFallInfo() {
        setType(TYPE_TOPIC);
    }
}
