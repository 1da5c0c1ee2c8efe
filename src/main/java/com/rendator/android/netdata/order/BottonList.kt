/*
 * Serializable status text with its color string and an ArrayList of Action entries.
 */
package com.rendator.android.netdata.order

import java.io.Serializable
import java.util.ArrayList

data class BottonList(val statusDes:String, val statusDesColor:String,val actions:ArrayList<Action>):Serializable
