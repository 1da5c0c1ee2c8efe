/*
 * Shows a tabbed pager whose pages come from TopicSquareViewPagerAdapter, reachable through
 * ARouter at its route path. The overridden BaseActivity hooks set up a toolbar with a back
 * button, a title and a text menu item, and link the pager to the tab strip.
 */
package com.rendator.android.modules.garden

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.adapter.TopicSquareViewPagerAdapter
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlinx.android.synthetic.main.activity_topic_square.*

@Route(path = "/app/topic_square")
class TopicSquareActivity : BaseActivity() {

    override fun initTitleBar() {
        setToolbar(R.layout.custom_white_toolbar_with_text_menu, ICustomToolbarOnClick {
            if (it == R.id.back) {
                finish()
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("花园广场", R.id.title)
        // The menu item is cast to TextView to set its label. Login state is checked on every
        // click, so a tap routes to the login page when logged out and to the compose page
        // otherwise.
        with(mCustomToolbar?.getItem(R.id.menu1) as TextView){
            text = "创建花园"
            setOnClickListener {
                if (!DataCenter.isLogin()){
                    ARouterAgent.build("/support/login").navigation()
                }else{
                    ARouterAgent.build("/app/compose_topic").navigation()
                }
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_topic_square

    override fun findViews() {
    }

    override fun initData() {
    }

    override fun setViewsValue() {
        view_pager.adapter = TopicSquareViewPagerAdapter(supportFragmentManager)
        tab_layout.setupWithViewPager(view_pager)
        // A pager with exactly one page is shown without the tab strip.
        if (view_pager.adapter?.count == 1){
            tab_layout.visibility = View.GONE
        }
    }
}
