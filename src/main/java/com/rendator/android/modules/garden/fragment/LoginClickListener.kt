/*
 * A shared click handler that opens the login route, used by the feed placeholder's login button.
 */
package com.rendator.android.modules.garden.fragment

import android.view.View

import com.rendator.support.thirdparty.arouter.ARouterAgent

object LoginClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouterAgent.build("/support/login").navigation()
    }
}
