/*
 * Click handler that opens the user center for the header's gardener; a null gardener passes a
 * null user id to the postcard.
 */
package com.rendator.android.modules.garden

import android.view.View

import com.rendator.android.netdata.theme.Header
import com.rendator.support.flutter.FlutterRouter

class GardenerAvatarClickListener(private val header: Header) : View.OnClickListener {
    override fun onClick(view: View?) {
        FlutterRouter.userCenterPostcard(header.gardener?.userId).navigation()
    }
}
