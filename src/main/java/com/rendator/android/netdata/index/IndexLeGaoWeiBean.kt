/*
 * Serializable wrapper around one optional Template1, which defaults to null.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class IndexLeGaoWeiBean(
        val template1: Template1? = null
) : Serializable
