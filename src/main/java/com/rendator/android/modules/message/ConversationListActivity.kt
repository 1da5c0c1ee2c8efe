/*
 * Hosts a flower task fragment under a white toolbar titled with a fixed label, and reads an
 * experiment flag by key into a nullable field. The annotation registers the class as a route
 * destination for its path.
 */
package com.rendator.android.modules.message

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.home.fragment.FlowerTaskFragment
import com.rendator.support.thirdparty.adhoc.AdHocAgent

@Route(path = "/app/description")
class ConversationListActivity : BaseActivity() {
    override fun findViews() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_conversation_list
    }

    override fun initData() {
        mIsFlowerType = AdHocAgent.getIsBUserByKey("flowermsgposition")

    }

    var mIsFlowerType: Boolean? = false

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("红花")
    }

    override fun setViewsValue() {
        val fragmentManager = supportFragmentManager
        val fragmentTransactionFlower = fragmentManager.beginTransaction()
        fragmentTransactionFlower.add(R.id.container, FlowerTaskFragment(), "flower")
        // Commits even after state is saved, at the cost of the add being lost if that saved state
        // is later restored.
        fragmentTransactionFlower.commitAllowingStateLoss()
    }
}
