/*
 * Holds a QR code result as non-null strings plus a success flag.
 */
package com.rendator.android.netdata.qrcode

data class QRResult (
        val success : Boolean,
        val data : String,
        val login_user_id : String,
        val qrcodehash : String,
        val urltype : String,
        val url : String
)
