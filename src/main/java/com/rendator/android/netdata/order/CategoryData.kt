/*
 * Serializable category id and name pair; data-class equality compares both.
 */
package com.rendator.android.netdata.order

import java.io.Serializable

data class CategoryData(
        val categoryId: Int,
        val categoryName: String
) : Serializable
