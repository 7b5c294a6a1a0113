/*
 * Copies the launch Intent's boolean extra "isVisitor" into a SelectContactActivity when ARouter
 * injection runs on it.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectContactActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectContactActivity substitute = (SelectContactActivity)target;
    // The field's current value is the default, so an Intent without the extra leaves isVisitor as
    // it was.
    substitute.isVisitor = substitute.getIntent().getBooleanExtra("isVisitor", substitute.isVisitor);
  }
}
