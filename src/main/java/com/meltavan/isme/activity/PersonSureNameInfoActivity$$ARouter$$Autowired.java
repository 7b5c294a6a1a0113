/*
 * Fills the activity's resetCert flag from the launching intent's "isResetCert" boolean extra when
 * ARouter injects the target.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameInfoActivity substitute = (PersonSureNameInfoActivity)target;
    // Without that extra, the field keeps its current value, which starts as false.
    substitute.resetCert = substitute.getIntent().getBooleanExtra("isResetCert", substitute.resetCert);
  }
}
