/*
 * Hosts a FlowerTaskFragment under a white toolbar titled 红花, reusing the
 * activity_conversation_list layout, whose container view receives the fragment.
 */
package com.rendator.android.modules.flower

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.home.fragment.FlowerTaskFragment

/**
 * 红花获取任务
 */
@Route(path = "/app/flower_task")
class FlowerTaskActivity :
    BaseActivity() {
    var mIsFlowerType: Boolean? = false

    override fun getContentViewId(): Int {
        return R.layout.activity_conversation_list
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("红花")
    }

    override fun initData() {
    }

    override fun findViews() {
    }

    override fun setViewsValue() {
        run {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, FlowerTaskFragment(), "flower")
            // Allowing state loss keeps the commit from throwing if state was already saved; the
            // fragment is added again each time setViewsValue runs.
            transaction.commitAllowingStateLoss()
        }
    }
}
