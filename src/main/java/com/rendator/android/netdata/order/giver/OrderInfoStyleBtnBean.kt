/*
 * Describes one order button by its number, background and border colours, action string and label
 * text.
 */
package com.rendator.android.netdata.order.giver

data class OrderInfoStyleBtnBean(val number:Int,val backgroundColor:String,
                                 val borderColor:String,
                                 val action:String,
                                 val buttonTxt:OrderInfoStyleTxtBean)
