/*
 * Click handler that opens the theme user list route, passing the header's id under the theme_id
 * string key.
 */
package com.rendator.android.modules.garden

import android.view.View

import com.rendator.android.netdata.theme.Header
import com.rendator.support.thirdparty.arouter.ARouterAgent

class ThemeUserListClickListener(private val header: Header) : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouterAgent.build("/app/theme_user_list")
                .withString("theme_id", header.id)
                .navigation()
    }
}
