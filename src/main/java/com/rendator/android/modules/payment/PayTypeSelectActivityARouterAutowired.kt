/*
 * Copies route extras from the activity's intent into PayTypeSelectActivity's @Autowired fields,
 * using the same keys as the annotations. Until inject runs, the fields hold their declared
 * defaults.
 */
package com.rendator.android.modules.payment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PayTypeSelectActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // This is an unchecked cast, so a target of any other type throws ClassCastException.
        target as PayTypeSelectActivity


        // Extras fall back to the field's current value when absent.
        target.mOrderCtime= target.intent.getIntExtra("order_ctime", target.mOrderCtime)
        // getStringExtra returns null for a missing key, so the elvis operator keeps the current
        // value; the int fields pass that value straight to getIntExtra.
        target.mTopicId = target.intent.getStringExtra("topic_id") ?: target.mTopicId
        target.mOrderFee= target.intent.getIntExtra("fee", target.mOrderFee)
        target.mOrderId= target.intent.getStringExtra("order_id") ?: target.mOrderId
        target.mCouponId= target.intent.getIntExtra("coupon_id", target.mCouponId)
        target.mUserCell= target.intent.getStringExtra("user_cell") ?: target.mUserCell
        target.mUserName= target.intent.getStringExtra("user_name") ?: target.mUserName
        target.mUserAdd= target.intent.getStringExtra("user_add") ?: target.mUserAdd
        target.mRemark= target.intent.getStringExtra("remark") ?: target.mRemark
    }
}
