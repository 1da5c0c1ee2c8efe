/*
 * Copies the route's intent extras into the fields of a MyHomeActivity passed as target. userId
 * becomes null when its extra is absent, while tabIndex and tabbarIndex keep their current field
 * values as defaults.
 */
package com.rendator.android.modules.myhome.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyHomeActivity substitute = (MyHomeActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
    substitute.tabbarIndex = substitute.getIntent().getIntExtra("tabbarIndex", substitute.tabbarIndex);
  }
}
