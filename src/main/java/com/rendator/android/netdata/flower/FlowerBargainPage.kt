/*
 * Groups one bargain page: the user, the topic info, the reducer list and the flower totals.
 */
package com.rendator.android.netdata.flower

import java.util.ArrayList

class FlowerBargainPage {
    var user: BargainUser? = null

    var reduceEnable: Boolean = false
    var imInReduceList: Boolean = false//是否降过价

    var info: BargainTopicInfo? = null
    var list: ArrayList<ReduceUserItem>? = null
    var totalFlower: Int = 0
    var total: Int = 0
}
