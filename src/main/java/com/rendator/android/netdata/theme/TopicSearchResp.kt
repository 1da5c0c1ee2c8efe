package com.rendator.android.netdata.theme

/**
 * @param id	话题ID
 * @param name	话题内容
 * @param parentType	0-未关联
1 - 有父级
 * @param type	1话题2则天论坛
 * @param amount	帖子数量
 */
data class TopicSearchResp(var id:Int,var name:String,var parentType:Int,var type:Int,var amount:Int)
