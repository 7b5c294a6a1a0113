/*
 * Fills CheckCertActivity's name and certSerialNumber from the launching intent's string extras
 * "name" and "certserialnumber". An extra that is absent leaves its field null, because
 * getStringExtra returns null for a missing key.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckCertActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckCertActivity substitute = (CheckCertActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.certSerialNumber = substitute.getIntent().getStringExtra("certserialnumber");
  }
}
