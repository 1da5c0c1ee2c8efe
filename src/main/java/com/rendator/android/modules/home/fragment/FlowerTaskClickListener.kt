/*
 * Stateless tap handler shared as a singleton, which opens the "/app/flower_task" route through
 * ARouterAgent.
 */
package com.rendator.android.modules.home.fragment

import android.view.View
import com.rendator.support.thirdparty.arouter.ARouterAgent

internal object FlowerTaskClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

        ARouterAgent.build("/app/flower_task").navigation()
    }
}
