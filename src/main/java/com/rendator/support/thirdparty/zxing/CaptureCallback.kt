/*
 * Callbacks that barcode decoding uses to reach its capture screen: getting its Handler,
 * delivering results with a bitmap, redrawing the viewfinder, and starting or finishing
 * activities.
 */
package com.rendator.support.thirdparty.zxing

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler

import com.google.zxing.Result

interface CaptureCallback{
    fun getHandler():Handler?
    fun handleDecode(result:Result?,barcode:Bitmap):Boolean
    fun drawViewfinder()

    fun finishWithResult(intent:Intent)

    fun startActivity(intent: Intent)

}
