package com.rendator.android.netdata.theme

// 话题广场

/**
 * @param pageNum	加载更多参数	默认1（当前页）
 * @param tab	---	1：热门 2：最新
 * @param pageSize	20
 */
data class TopicSquareReq(var pageNum:Int=1,var tab:Int=1,var pageSize:Int=20)
