/*
 * Read-only id, name, banner and descr, none nullable, unlike Header.
 */
package com.rendator.android.netdata.theme

data class Info (
    val id:Int,
    val name :String,
    val banner :String,//": "#banner",
    val descr :String

)
