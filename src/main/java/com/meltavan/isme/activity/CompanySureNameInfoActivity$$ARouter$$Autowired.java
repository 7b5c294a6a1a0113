/*
 * Copies the route extras into the activity's injected fields when initView calls ARouter.inject.
 * If the auditId extra is absent, the field keeps its current value. If the companyName extra is
 * absent, the field becomes null.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameInfoActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanySureNameInfoActivity substitute = (CompanySureNameInfoActivity)target;
    substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
    substitute.companyName = substitute.getIntent().getStringExtra("companyName");
  }
}
