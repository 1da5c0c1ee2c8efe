/*
 * Lets a list item report an order action as a status string together with that item's position.
 */
package com.rendator.android.modules.order.callback

interface OrderActionCallback {
    fun orderAction(status: String, position: Int)
}
