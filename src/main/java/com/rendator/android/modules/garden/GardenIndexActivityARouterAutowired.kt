/*
 * Copies the "id" and "tabIndex" int extras of GardenIndexActivity's launching intent into its id
 * and currentTab fields.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `GardenIndexActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null



    override fun inject(`object`: Any) {



        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: GardenIndexActivity = `object`as GardenIndexActivity
        // The field's current value is the fallback, so defaults set in the activity survive a
        // missing extra.
        target.id = target.intent.getIntExtra("id", target.id )

        // The intent key is tabIndex even though the field is currentTab.
        target.currentTab = target.intent.getIntExtra("tabIndex", target.currentTab)
    }

}
