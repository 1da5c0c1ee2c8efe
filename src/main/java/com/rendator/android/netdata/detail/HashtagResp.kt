/*
 * Holds a list of hashtag records; every field has a default, so an instance can be built with no
 * arguments.
 */
package com.rendator.android.netdata.detail

data class HashtagResp(var list: MutableList<Hashtag> = mutableListOf()) {
    data class Hashtag(
        var id: Int = 0,
        var name: String? = null,
        var type: Int = 0,
        var parentType: Int = 0,
        var banner: String? = null,
        var descr: String? = null,
        var articleAmount: Int = 0,
        var productAmount: Int = 0,
        var path: String? = null
    )

}
