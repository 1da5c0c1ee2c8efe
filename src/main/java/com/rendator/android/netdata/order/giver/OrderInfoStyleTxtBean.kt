/*
 * Holds a piece of description text together with its colour, both kept as strings.
 */
package com.rendator.android.netdata.order.giver

data class OrderInfoStyleTxtBean(val desc:String,val color:String)
