/*
 * Pairs order and courier status codes with display text and a list of buttons.
 */
package com.rendator.android.netdata.order.giver

data class OrderInfoStyleBean(val orderStatus:Int ,val courierStatus:Int,val orderTxt:OrderInfoStyleTxtBean, val buttonList:List<OrderInfoStyleBtnBean>)
