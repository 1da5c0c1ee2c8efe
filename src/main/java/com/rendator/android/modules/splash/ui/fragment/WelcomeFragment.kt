/*
 * Shows the welcome pages. initView gives the view pager a WelcomePagerAdapter built on the host
 * activity and ties the page indicator to that pager, while the other lifecycle hooks do nothing.
 */
package com.rendator.android.modules.splash.ui.fragment

import android.app.Activity
import android.os.Bundle
import com.rendator.android.R
import com.rendator.android.modules.splash.ui.fragment.adapter.WelcomePagerAdapter
import com.rendator.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_welcome.*

class WelcomeFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_welcome
    }

    override fun initView(bundle: Bundle?) {
        viewpager.adapter = WelcomePagerAdapter(activity as Activity)
        indicator.setViewPager(viewpager)
    }


    override fun initEvents() {

    }

    override fun initData(bundle: Bundle?) {
    }

    override fun setData(data: Any?) {

    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): WelcomeFragment {
            val fragment = WelcomeFragment()
            // Only non-null args are attached, so passing null leaves the fragment's arguments
            // unset.
            args?.let {
                fragment.arguments = args
            }
            return fragment
        }
    }

}
