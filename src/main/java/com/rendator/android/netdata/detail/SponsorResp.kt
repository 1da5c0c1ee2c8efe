package com.rendator.android.netdata.detail

/**
 * sponsor_lst is nullable, so an absent list must be handled apart from an empty one.
 */
data class SponsorResp(
        val sponsor_count: Int,
        val sponsor_lst: List<SponsorsBean>?,
        val data: String
)
