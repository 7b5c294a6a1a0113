/*
 * Copies the "visitorId" and "visitorTableName" string extras from the launching intent into the
 * matching fields of a LookVisitorActivity when ARouter injects it.
 */
package com.meltavan.isme.activity.visitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookVisitorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LookVisitorActivity substitute = (LookVisitorActivity)target;
    // The target must be a LookVisitorActivity, or the cast above throws; a missing extra leaves
    // the field null.
    substitute.visitorId = substitute.getIntent().getStringExtra("visitorId");
    substitute.visitorTableName = substitute.getIntent().getStringExtra("visitorTableName");
  }
}
