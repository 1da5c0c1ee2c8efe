/*
 * Holds a non-nullable list of ThemeItem entries; empty is allowed.
 */
package com.rendator.android.netdata.theme

data class HotTopicResp(

   val topicList:List<ThemeItem>

)
