/*
 * Copies the launch intent's extras into an AttendancePlanActivity: the int under "type" goes to
 * type and the string under "id" goes to planId.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendancePlanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendancePlanActivity substitute = (AttendancePlanActivity)target;
    // The field itself is the default, so a missing "type" extra keeps its current value, which is
    // 0 (TYPE_NORMAL) for an unset field.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.planId = substitute.getIntent().getStringExtra("id");
  }
}
