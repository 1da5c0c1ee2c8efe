/*
 * Holds a recommendation text and numeric type, with optional tag, URL and user configs as nested
 * mutable classes.
 */
package com.rendator.android.netdata.search

data class RecommendKwResp(
    var recommendText: String,//推荐文案
    var recommendType: Int,
    var tagConfig: TagConfig?,
    var urlConfig: UrlConfig?,
    var userConfig: UserConfig?
) {
    data class TagConfig(
        var hashTagId: Int,
        var name: String,
        var type: Int,
        var parentType: Int
    )

    data class UrlConfig(
        var androidUrl: String
    )

    data class UserConfig(
        var userId: String
    )
}
