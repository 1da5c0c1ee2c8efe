package com.rendator.android.netdata.detail

/**
 * Answer of the old topic detail request; the screens read the detail from NewTopicDetailResp.
 */
class TopicDetailResp
