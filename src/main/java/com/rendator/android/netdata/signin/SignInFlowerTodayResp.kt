/*
 * Wraps a single Double credit amount as its only field.
 */
package com.rendator.android.netdata.signin

data class SignInFlowerTodayResp(
        var credit: Double//加金币
)
