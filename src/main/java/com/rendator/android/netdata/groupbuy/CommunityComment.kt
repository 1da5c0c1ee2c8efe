/*
 * Carries one comment's author, text, time string and like state as immutable values.
 */
package com.rendator.android.netdata.groupbuy

/**
 * child is List<Any>, so each nested entry needs a cast before use.
 */
data class CommunityComment(val user_id : String,
                            val userAvatar: String,
                            val userName: String,
                            val user_homecity: String,
                            val comm_id:Int,
                            val comm_ctime:String,
                            val comm_abstract:String,
                            val comm_like_count:Int,
                            val user_liked_status:Boolean,
                            val child:List<Any>)
