package com.rendator.android.netdata.taker

import java.io.Serializable

//底部的菜单
data class BottonList(
        val statusDes: String,
        val statusDesColor: String,
        val actions: ArrayList<Action>? = null
) : Serializable
