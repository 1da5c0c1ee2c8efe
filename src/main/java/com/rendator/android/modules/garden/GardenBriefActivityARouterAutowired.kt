/*
 * Fills GardenBriefActivity's topicId, brief and banner fields from the string extras of the same
 * names in its launching intent.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `GardenBriefActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null



    override fun inject(`object`: Any) {



        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: GardenBriefActivity = `object`as GardenBriefActivity
        // getStringExtra returns null for a missing extra, and the elvis then keeps the field's
        // current value, the empty-string default.
        target.topicId = target.intent.getStringExtra("topicId")?:target.topicId
        target.brief = target.intent.getStringExtra("brief")?:target.brief
        target.banner = target.intent.getStringExtra("banner")?:target.banner
    }

}
