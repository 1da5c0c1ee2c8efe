/*
 * Pairs two Int counts, gotFlowers and shareTimes, with a Res value.
 */
package com.rendator.android.netdata.signin

data class SignInShareLogResp (
        val gotFlowers:Int,
        val shareTimes:Int,
        val res: Res
)
