/*
 * Open subclass of BaseTopic adding nullable hashtags, abstract and video fields.
 */
package com.rendator.android.netdata

open class PostData(
        var hashtags: List<Hashtag>? = null,
        var topicAbstract: String? = null,
        var topicVideo: String? = null
) : BaseTopic()
