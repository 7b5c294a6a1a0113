/*
 * Generated injector that copies launch arguments into an AttendanceOutActivity; the activity runs
 * it through ARouter's inject call.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceOutActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceOutActivity substitute = (AttendanceOutActivity)target;
    // Reads the Serializable "plan" extra from the launching Intent; a missing extra leaves plan
    // null, and an extra of another type throws ClassCastException.
    substitute.plan = (AttendancePlanEntity) substitute.getIntent().getSerializableExtra("plan");
  }
}
