/*
 * Fills the @Autowired planId field of AttendanceOutDetailActivity from the launching intent's
 * extras; the activity runs it through ARouter's inject during initView.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceOutDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceOutDetailActivity substitute = (AttendanceOutDetailActivity)target;
    // Reads the extra by the key "planId"; without that extra the field becomes null.
    substitute.planId = substitute.getIntent().getStringExtra("planId");
  }
}
