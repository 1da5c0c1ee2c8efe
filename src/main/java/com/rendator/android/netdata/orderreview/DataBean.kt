/*
 * Groups the optional user and topic details of an order review reply.
 */
package com.rendator.android.netdata.orderreview

class DataBean {
    var userInfo: ReviewUserInfoBean? = null
    var topicInfo: ReviewTopicInfoBean? = null
}
