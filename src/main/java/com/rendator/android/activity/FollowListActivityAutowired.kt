/*
 * Copies the "type" and "user_id" intent extras into the FollowListActivity passed to inject. Each
 * field keeps its current value when its extra is absent.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FollowListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = target as FollowListActivity
        // A missing type keeps the empty default, which judgeType treats as followed users.
        substitute.mType = substitute.intent.getStringExtra("type") ?: substitute.mType
        substitute.mUserId  = substitute.intent.getIntExtra("user_id", substitute.mUserId)
    }
}
