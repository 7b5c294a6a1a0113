/*
 * Fills CompanySureNameFailActivity's auditId, companyName and auditStatus from its launching
 * intent when the activity calls ARouter inject. A missing auditId extra leaves the field at its
 * current value, which is 0 for a new activity. Missing string extras become null.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameFailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanySureNameFailActivity substitute = (CompanySureNameFailActivity)target;
    substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
    substitute.companyName = substitute.getIntent().getStringExtra("companyName");
    substitute.auditStatus = substitute.getIntent().getStringExtra("auditStatus");
  }
}
