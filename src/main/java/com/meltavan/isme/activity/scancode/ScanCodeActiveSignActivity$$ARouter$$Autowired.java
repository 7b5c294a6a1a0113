/*
 * Copies the launching intent's string extra "activityId" into the activity's field whenever
 * ARouter injection runs on a ScanCodeActiveSignActivity.
 */
package com.meltavan.isme.activity.scancode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeActiveSignActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every injection, though only a plain string extra is read below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeActiveSignActivity substitute = (ScanCodeActiveSignActivity) target;
    substitute.activityId = substitute.getIntent().getStringExtra("activityId");
  }
}
