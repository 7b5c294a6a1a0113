/*
 * When ARouter.inject is called, copies the "visitorId" string extra from the launching intent
 * into VisitorDJActivity.visitorId, and leaves it null if the extra is missing.
 */
package com.meltavan.isme.activity.visitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VisitorDJActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VisitorDJActivity substitute = (VisitorDJActivity)target;
    substitute.visitorId = substitute.getIntent().getStringExtra("visitorId");
  }
}
