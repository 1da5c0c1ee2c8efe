/*
 * Immutable sign-in response bundling credit, water, tasks, banners and signFlower; only isSign
 * can be reassigned.
 */
package com.rendator.android.netdata.flower

/**
 * Only banners is nullable.
 */
data class FlowerSignResp(
    val credit: Credit,
    val water: List<Water>,
    val guide: Int,
    val sign: Int,
    var isSign: Int,
    val noticeStatus: Int,
    val task: List<Task>,
    val banners: List<Task>?,
    val banners_url: String,
    val signFlower: signFlower
)
