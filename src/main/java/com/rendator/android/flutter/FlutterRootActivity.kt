/*
 * An empty screen at "/flutter/root" that stores itself in a static weak reference during initData
 * and drops it in onDestroy. Other code can reach the live instance without keeping it from being
 * collected.
 */
package com.rendator.android.flutter

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.modules.base.BaseActivity
import java.lang.ref.WeakReference

@Route(path = "/flutter/root")
class FlutterRootActivity : BaseActivity() {
    companion object {
        var sRef: WeakReference<FlutterRootActivity>? = null
    }


    override fun getContentViewId(): Int {
        return -1
    }

    override fun initTitleBar() {
    }

    override fun findViews() {

    }

    override fun setViewsValue() {


    }

    override fun initData() {
        sRef = WeakReference(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing before nulling makes anyone still holding this same reference object also get
        // null.
        sRef?.clear()
        sRef = null
    }

}
