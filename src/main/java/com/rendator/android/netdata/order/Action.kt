/*
 * Serializable action record with id, title, path and highlight flag.
 */
package com.rendator.android.netdata.order

import java.io.Serializable

data class Action(val id:Int,val title:String,val path:String,val isHighlighted:Boolean) : Serializable
