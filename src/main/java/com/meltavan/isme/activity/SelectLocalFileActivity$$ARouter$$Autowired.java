/*
 * Copies the launch Intent's int extra "type" into a SelectLocalFileActivity when ARouter
 * injection runs on it.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectLocalFileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectLocalFileActivity substitute = (SelectLocalFileActivity)target;
    // With no extra, the field keeps its value, 0 by default, which equals TYPE_SIGN_INFO.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
