package com.rendator.android.netdata.detail

/**
 * Records of the friends who cut flowers off a topic's price.
 */
class ReducesBean {
    data class ReduceBean(val userAvatar: String?, val userName: String?, val reduce_ctime: String?, val reduce_flower: Int)
}
