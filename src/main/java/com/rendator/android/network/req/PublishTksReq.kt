/*
 * Only orderId is in the constructor, so the six body fields start as null and are left out of
 * equals, hashCode, toString and copy.
 */
package com.rendator.android.network.req

data class PublishTksReq(val orderId: String) {
    var files: String? = null
    var videoUrl: String? = null
    var hashTags: String? = null
    var imgKey: String? = null
    var topicAbstract: String? = null
    var templateId: String? = null

}
