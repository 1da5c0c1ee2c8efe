/*
 * Copies intent extras into a CouponSelectActivity's @Autowired fields when router injection runs
 * for it. The "CouponId" int extra goes to mCouponId and keeps the field's current value when the
 * extra is absent. The "orderId" string extra goes to mOrderId.
 */
package com.rendator.android.modules.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CouponSelectActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CouponSelectActivity substitute = (CouponSelectActivity) target;
        substitute.mCouponId = substitute.getIntent().getIntExtra("CouponId", substitute.mCouponId);
        substitute.mOrderId = substitute.getIntent().getStringExtra("orderId");
    }
}
