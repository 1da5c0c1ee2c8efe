/*
 * Immutable data class for one user's group-money record: ids, name and avatar, balances and
 * incomes kept as strings, integer counters, and string timestamps.
 */
package com.rendator.android.netdata.groupmoney

data class GroupMoneyUserInfoBean(
        val id: Int,
        val userId: String,
        val userName: String,
        val userAvatar: String,
        val balance: String,
        val freezeBalance: String,
        val flower: Int,
        val oldBalance: String,
        val todayIncome: String,
        val totalIncome: String,
        val totalNum: Int,
        val createdAt: String,
        val updatedAt: String
)
