/*
 * Garden hashtag entry; viewUsers has no default, so every caller must supply it.
 */
package com.rendator.android.netdata

data class GardenData(
    var imgUrl: String? = null,
    var path: String? = null,
    var hashtagId: Int? = null,
    var hashtagName: String? = null,
    var viewAmount: Int? = null,
    var viewUsers: List<ViewUser>
)
