/*
 * Groups Fresh and Daily values with three Double credit amounts.
 */
package com.rendator.android.netdata.signin

data class SignInFlowerTasksResp(
        var fresh:Fresh,
        var daily:Daily,
        var credit:Double,
        var lockCredit:Double,
        var freeCredit:Double
)
