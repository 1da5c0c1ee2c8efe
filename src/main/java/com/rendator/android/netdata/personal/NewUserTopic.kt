/*
 * Holds one page of TopicItem entries with paging and display fields; every field is nullable, and
 * buyQuota and credit default to 0.
 */
package com.rendator.android.netdata.personal

data class NewUserTopic(
        val list:ArrayList<TopicItem>?,
        val topTopic:TopicItem?,
        val coupon_id:String?,
        val nextPage:Boolean?,
        val pageNum:Int?,
        val pageConfig: PageConfig?,
        val buyQuota:Int? = 0,
        val credit:Int? = 0
)
