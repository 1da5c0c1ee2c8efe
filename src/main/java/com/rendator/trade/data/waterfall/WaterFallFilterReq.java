package com.rendator.trade.data.waterfall;

/**
 * Body of TopicApi.getWaterFallByFilter. No caller builds one yet, so it carries no filter.
 */
public class WaterFallFilterReq {
}
