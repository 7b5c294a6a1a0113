/*
 * Copies a PersonSureNameCertPasswordActivity's intent extras into certType and enterpriseId when
 * ARouter injects it.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameCertPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameCertPasswordActivity substitute = (PersonSureNameCertPasswordActivity)target;
    // The extra key is "type", not the field name, so callers must put the certificate type under
    // "type".
    substitute.certType = substitute.getIntent().getStringExtra("type");
    substitute.enterpriseId = substitute.getIntent().getStringExtra("enterpriseId");
  }
}
