/*
 * Mutable tag record whose path, id and name are each nullable, defaulting to null.
 */
package com.rendator.android.netdata

data class Hashtag(
        var path: String? = null,
        var id: Int? = null,
        var name: String? = null
)
