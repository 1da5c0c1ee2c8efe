/*
 * Holds a string hashId and a boolean type flag, both mutable.
 */
package com.rendator.android.netdata.theme

data class ThemeSwitchReq(var hashId: String,
                          var type: Boolean)
