/*
 * Copies three launch-intent extras into the matching fields of the MyHomeActivity passed to
 * inject. user_id is read as a string, while tab_index and tabbarIndex are read as ints that keep
 * each field's current value when the extra is absent.
 */
package com.rendator.social.modules.myhome.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyHomeActivity substitute = (MyHomeActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("user_id");
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab_index", substitute.tabIndex);
    substitute.tabbarIndex = substitute.getIntent().getIntExtra("tabbarIndex", substitute.tabbarIndex);
  }
}
