package com.rendator.android.modules.home.model

/**
 * One tab of the home category pager; id is null for tabs with no numeric category.
 */
data class CategoryInfo(val id: Int?, val name: String)
