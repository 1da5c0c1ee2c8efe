/*
 * Copies the "title" and "url" string extras of WebViewActivity's launching Intent into its
 * injectable fields. inject works only on a WebViewActivity, since the cast throws for any other
 * target.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class WebViewActivityARouterAutowired: ISyringe{
    private var mSerializationService: SerializationService? = null

    override fun inject(target: Any?) {
        mSerializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target  as WebViewActivity
        substitute.mTitle = substitute.intent.getStringExtra("title")
        substitute.mUrl = substitute.intent.getStringExtra("url")
    }
}
