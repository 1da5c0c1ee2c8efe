/*
 * Displays one image below a navigation bar, using the title and image URL that ARouter's
 * @Autowired binds from the "title" and "image_url" route extras; initData puts the title and
 * light styling on the bar, then loads the URL.
 */
package com.rendator.android.modules.myhome.ui

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.common.base.BaseActivity
import kotlinx.android.synthetic.main.social_activity_image.*

@Route(path = "/app/my/image")
class ImageActivity: BaseActivity() {

    // Stays empty when the route carries no title extra.
    @JvmField
    @Autowired(name = "title")
    var mTitle: String  = ""

    @JvmField
    @Autowired(name = "image_url")
    var mImageUrl: String = ""

    override fun getLayoutId(): Int {
        return R.layout.social_activity_image
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        nav.setTitle(mTitle)
        nav.setNavBackResId(R.drawable.common_ic_nav_back_light)
        nav.setNavTitleTextColor(R.color.white)
        image.requestImage(mImageUrl).load()
    }

    override fun initListener() {
    }
}
