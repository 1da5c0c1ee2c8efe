/*
 * Copies the "type" and "user_id" intent extras into a TopicListActivity's fields when ARouter
 * runs injection on it, after looking up the router's SerializationService.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `TopicListActivity$$ARouter$$Autowired`:ISyringe{
    private var serializationService: SerializationService?= null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
                    target.let {
                        val t = it as TopicListActivity
                        t.mType = t.getIntent().getStringExtra("type")
                        // If the extra is absent, mUserId keeps its current value, -1 by default.
                        t.mUserId = t.getIntent().getIntExtra("user_id", t.mUserId)
                    }
    }
}
