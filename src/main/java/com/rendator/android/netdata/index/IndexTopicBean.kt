package com.rendator.android.netdata.index

/**
 * Answer of the recommended topics request.
 */
class IndexTopicBean
