/*
 * Holds a risk notice as one title and a list of content entries.
 */
package com.rendator.android.netdata.theme

data class RiskNotice(
    val title: Content,
    val contents: List<Content>
)
