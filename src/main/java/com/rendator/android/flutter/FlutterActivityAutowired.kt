/*
 * Fills FlutterActivity's autowired route field from the intent's "route" extra when ARouter
 * injects it, after looking up the SerializationService.
 */
package com.rendator.android.flutter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<Activity>$$ARouter$$Autowired"
class `FlutterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a FlutterActivity, or this cast throws ClassCastException.
        val instance = target as FlutterActivity
        instance.route = instance.intent.getStringExtra("route")
    }

}
