/*
 * Holds one page of the claimer list; only list and totalText start non-null, as empty values.
 */
package com.rendator.android.netdata.detail

/**
 * 详情领取人数列表
 */
class MerchantReducesBean{
   var reduceEnable: Boolean? = null//是否能领取奖励
   var totalFlower: Int? = null
   var total: Int? = null//总领取人数
   var nextPage: Boolean? = null
   var list: ArrayList<MerchantReduceItem> = ArrayList()
   var totalText: String = ""
}
