/*
 * Serializable user and order fields; nullable strings start empty and the price starts at zero.
 */
package com.rendator.android.netdata.detail

import java.io.Serializable

class TakerBean : Serializable {

    var orderPrice: Int = 0
    var userName: String? = ""
    var userAvatar: String? = ""
    var userId: String = ""
    var userHomecity: String? = ""
    var orderCtime: String? = ""
}
