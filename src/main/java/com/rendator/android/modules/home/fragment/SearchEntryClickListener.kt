/*
 * Stateless tap handler that opens the "/app/search_index" route by calling ARouter directly.
 */
package com.rendator.android.modules.home.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object SearchEntryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/search_index").navigation()
    }

}
