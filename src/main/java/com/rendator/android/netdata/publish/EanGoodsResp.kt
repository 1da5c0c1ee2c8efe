package com.rendator.android.netdata.publish

/**
 * Goods found for a scanned bar code.
 */
data class EanGoodsResp(val name: String?, val desc: String?)
