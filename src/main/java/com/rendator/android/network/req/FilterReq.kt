package com.rendator.android.network.req

import com.rendator.support.data.DataCenter
import java.util.ArrayList

/**
 * Defaults ask for page 1 of 20 items; userCity's default reads DataCenter's current user each
 * time an instance is built without it.
 */
data class FilterReq(
    var pageNum: Int = 1,
    var pageSize: Int = 20,
    var status: Int? = null,//状态
    var isNew: Int? = null,//新人专享 1是 0否
    var isLocal: Int = 0,//是否同城 0否 1是
    var cateTag: String = "全部",//类目
    var orderBy: Int = 0,//排序 0 全部 1最新 2即将新人；新人为价格升序
    var fixedFlower: Int = 1,//是否固定求花 1固定 2不固定
    var bid: Int = 1,//是否竞价 1固定 2竞价求花
    var userCity: String = DataCenter.getUserInfo().homecity,//用户城市
    var flowerRange: ArrayList<Int>? = null, //求花范围
    var locationType: Int = 2,//0:地址获取; 1:半径内; 2:用户当前城市
    var lat: Double? = null,
    var lng: Double? = null
)
