/*
 * The image, redirect and path strings may be null, but extra must always be supplied.
 */
package com.rendator.android.netdata

data class PictureData(
        var imgUrl: String? = null,
        var redirectUrl: String? = null,
        var path: String? = null,
        var extra: Extra
)
