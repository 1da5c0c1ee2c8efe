/*
 * Paged data holder that starts at page 1 with 20 items.
 */
package com.rendator.android.network.req

import com.rendator.support.data.DataCenter

data class HomeIndexTopicsReq(
    var pageNum: Int = 1,
    var pageSize: Int? = 20,
    var source: String? = "index",
    var userCity: String? = DataCenter.getUserInfo().homecity,
    var lat:Double?=null,
    var lng:Double?=null
) {
  /**
   * Declared in the body, so it is left out of equals, hashCode, toString and copy.
   */
  var topicId = ""
}
