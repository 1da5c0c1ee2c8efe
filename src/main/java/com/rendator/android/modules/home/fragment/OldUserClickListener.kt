/*
 * Stateless tap handler held as a singleton. It navigates by the path code in URLConstant.OLD_USER
 * and ignores the clicked view.
 */
package com.rendator.android.modules.home.fragment

import android.view.View
import com.rendator.support.constants.URLConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent

internal object OldUserClickListener : View.OnClickListener{
    override fun onClick(v: View?) {
        ARouterAgent.navigateByPathCode(URLConstant.OLD_USER)
    }

}
