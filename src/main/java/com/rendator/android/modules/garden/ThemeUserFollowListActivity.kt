/*
 * Shows what a user follows as tabs, reusing the joined-theme layout. The user id from routing
 * goes to FollowedTopicUserPagerAdapter, which builds the pages, and the tab bar mirrors the
 * pager.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.adapter.FollowedTopicUserPagerAdapter
import kotlinx.android.synthetic.main.activity_joined_theme.*

@Route(path = "/app/follow_theme_user")
class ThemeUserFollowListActivity: BaseActivity() {

    // Filled from the "userId" extra; null becomes an empty string when it is passed to the pager
    // adapter.
    @JvmField
    @Autowired(name = "userId")
    var user_id: String? ="" //用户个人用户id

    override fun initData() {

    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("我关注的")

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_joined_theme
    }

    override fun findViews() {

    }

    override fun setViewsValue() {
        // init viewPager
        view_pager.adapter = FollowedTopicUserPagerAdapter(supportFragmentManager, user_id ?:"" )

        tab_container.setupWithViewPager(view_pager)

    }



}
