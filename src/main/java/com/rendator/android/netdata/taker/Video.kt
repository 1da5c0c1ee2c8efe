/*
 * A serializable holder of four required strings: url, flu, sd and screenshot.
 */
package com.rendator.android.netdata.taker

import java.io.Serializable

data class Video(val url: String,val flu:String,val sd:String,val screenshot:String):Serializable
