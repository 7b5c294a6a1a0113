/*
 * Fills the routed activity's planId field from the launching intent's "planId" string extra when
 * ARouter injects it.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceDetailActivity substitute = (AttendanceDetailActivity)target;
    // getStringExtra returns null when the extra is absent, so planId stays null in that case.
    substitute.planId = substitute.getIntent().getStringExtra("planId");
  }
}
