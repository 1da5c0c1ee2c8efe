/*
 * Holds one topic record: fifteen mutable properties with data-class equals, hashCode, copy and
 * toString.
 */
package com.rendator.android.netdata.sharinggo

/**
 * Every property is a var, so changing one changes hashCode and can break lookups if the instance
 * sits in a HashSet or is a HashMap key.
 */
data class Topics(
        var act_code:Int,
        var created_at:String,
        var get_prize_img:String,
        var id:String,
        var img:String,
        var lottery_img:String,
        var my_prize_img:String,
        var path:String,
        var post_url:String,
        var prize_img:String,
        var share_topic_id:String,
        var sort:Int,
        var state:Int,
        var title:String,
        var type:Int
)
