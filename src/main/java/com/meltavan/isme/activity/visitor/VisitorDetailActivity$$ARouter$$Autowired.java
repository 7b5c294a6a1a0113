/*
 * Copies the routed intent extras into a VisitorDetailActivity: inject reads visitorId as a string
 * and record as a boolean. If the record extra is absent, the field keeps its current value, which
 * the activity initialises to false.
 */
package com.meltavan.isme.activity.visitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VisitorDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VisitorDetailActivity substitute = (VisitorDetailActivity)target;
    substitute.visitorId = substitute.getIntent().getStringExtra("visitorId");
    substitute.record = substitute.getIntent().getBooleanExtra("record", substitute.record);
  }
}
