package com.rendator.android.netdata.index

/**
 * @ClassName: ListItem
 */
data class ListItem(
    val name: String,
    val selected: Boolean,
    val index: Int,
    val hashtagList: List<Hashtag>
)
