/*
 * Copies the "orderId" intent extra into OrderSuccessActivity.mOrderId when ARouter injects the
 * activity; the cast requires the target to be that activity.
 */
package com.rendator.android.modules.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderSuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
        val substitute = target as OrderSuccessActivity
        // getStringExtra yields null when the extra is absent.
        substitute.mOrderId = substitute.getIntent().getStringExtra("orderId")
    }
}
