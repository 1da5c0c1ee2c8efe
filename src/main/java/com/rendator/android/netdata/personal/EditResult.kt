/*
 * Holds an integer success value and a data string, both read-only.
 */
package com.rendator.android.netdata.personal

data class EditResult(val success:Int,val data:String)
