/*
 * Carries a sponsor count, an optional list of sponsor users and a string.
 */
package com.rendator.android.netdata.detail

import com.rendator.android.netdata.SponsorListResp

data class SponsorResp(
        val sponsor_count: Int,
        val sponsor_lst: ArrayList<SponsorListResp.User>?,
        val data: String
)
