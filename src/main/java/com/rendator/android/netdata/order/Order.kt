/*
 * Describes one order row, with its prices and statuses held as strings.
 */
package com.rendator.android.netdata.order

import java.io.Serializable

/**
 * Java serialization of an Order also writes bottonList, so BottonList must be Serializable, or
 * writing it throws NotSerializableException.
 */
data class Order(val topicId: String,
                 val topicPic: String,
                 val topicTitle: String,
                 val topicAbstract: String,
                 val price: String,
                 val priceType: String,
                 val topicReleaseTime: String,
                 val applyStatus: String,
                 val orderId: String,
                 val bottonList: BottonList):Serializable
