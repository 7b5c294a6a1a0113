/*
 * Fills the success screen's fields from the route extras when initView calls ARouter.inject. If
 * the enterpriseId or entpriseName extra is absent, that field becomes null. auditId keeps its
 * current value, because that value is passed as the default.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameSuccessActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanySureNameSuccessActivity substitute = (CompanySureNameSuccessActivity)target;
    substitute.enterpriseId = substitute.getIntent().getStringExtra("enterpriseId");
    substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
    substitute.entpriseName = substitute.getIntent().getStringExtra("entpriseName");
  }
}
