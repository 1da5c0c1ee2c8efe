/*
 * Holds one topic record as fifteen mutable properties, with equality, hashCode, copy and toString
 * generated from all of them.
 */
package com.rendator.android.netdata.sharinggo

/**
 * No property has a default or is nullable, so every one must be supplied, and reassigning one
 * changes hashCode.
 */
data class TopicInfo(
        var id:String,
        var share_topic_id:String,
        var act_code:Int,
        var title:String,
        var img:String,
        var state:Int,
        var lottery_img:String,
        var type:Int,
        var path:String,
        var created_at:String,
        var prize_img:String,
        var get_prize_img:String,
        var my_prize_img:String,
        var sort:Int,
        var post_url:String

)
