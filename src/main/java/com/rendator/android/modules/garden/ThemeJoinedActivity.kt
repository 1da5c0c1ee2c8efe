/*
 * Hosts the topics the user joined as tabs: JoinedPagerAdapter supplies the pages and the tab bar
 * mirrors the pager.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.adapter.JoinedPagerAdapter
import kotlinx.android.synthetic.main.activity_joined_theme.*

@Route(path = "/app/theme_joined")
class ThemeJoinedActivity : BaseActivity() {

    override fun initTitleBar() {
        setCommonWhiteToolbar("我参与的话题")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_joined_theme
    }

    override fun findViews() {
    }

    override fun setViewsValue() {
        view_pager.adapter = JoinedPagerAdapter(supportFragmentManager)
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        view_pager.offscreenPageLimit = 2
        tab_container.setupWithViewPager(view_pager)
    }

    override fun initData() {
    }
}
