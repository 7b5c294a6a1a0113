/*
 * Sets the activity's haveCert flag from the launching intent's "haveCert" boolean extra when
 * ARouter injects it; without the extra, the field keeps its current value, false by default.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameSuccessActivity substitute = (PersonSureNameSuccessActivity)target;
    substitute.haveCert = substitute.getIntent().getBooleanExtra("haveCert", substitute.haveCert);
  }
}
