/*
 * Read-only data class pairing an Int success value with a String data field.
 */
package com.rendator.android.netdata.signin

data class Res(
        val success: Int,
        val data: String
)
