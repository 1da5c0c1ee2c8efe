/*
 * Builds a Publish draft from a topic response, copying the title, abstract, new-item flag and
 * picture URLs and turning the address into a city.
 */
package com.rendator.android.netdata.publish

import com.rendator.android.netdata.location.LocationResp

/**
 * 人品转发的详情和发布的详情
 */
data class TransferResp(var topicTitle: String?,
                        var topic_abstract: String?,
                        var topic_address: String?,
                        var piclst: MutableList<String> = mutableListOf(),
                        var topicIsNew: Boolean = false,
                        var platform: String?) {

    fun toPublish(): Publish {
        return Publish().apply {
            title = topicTitle
            abstract = topic_abstract
            val split = topic_address?.split(",")
            val size = split?.size
            // Only an address with exactly two comma-separated parts is split, so "A,B" gives
            // City("A", "B"); a null address, one part or three parts all give City(null,
            // topic_address).
            city = if (size == 2) { //地址为以逗号分隔的两段时拆分成两部分
                LocationResp.City(split!![0], split[1])
            } else {
                LocationResp.City(null, topic_address)
            }
            isNew = topicIsNew
            // Each picture URL becomes its own Media entry, appended in list order.
            piclst.forEach {
                images.add(Media(it, 1, 1))
            }
            priceType  =  2;
            price  =  "200";
            deliveryType  =  1;
        }
    }

}
