/*
 * Holds one serializable media entry: an integer type code plus five string fields.
 */
package com.rendator.android.modules.taker.bean

import java.io.Serializable

data class MediaBean(val type: Int,
                     val imageUrl: String,
                     val url: String,

                     val flu: String,
                     val sd: String,
                     val screenshot: String
                 ): Serializable{
    /**
     * Values meant for type; the constructor does not check that type is one of them.
     */
    companion object {
        const val TYPE_VIDEO = 1
        const val TYPE_IMAGE = 2
    }
}
