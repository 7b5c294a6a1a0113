/*
 * ARouter injector that copies the int extra "type" from the launching intent into
 * SetLoginPwdActivity.pageType.
 */
package com.meltavan.isme.activity.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetLoginPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetLoginPwdActivity substitute = (SetLoginPwdActivity)target;
    // When the extra is absent, pageType keeps its current value, which for an untouched int field
    // is 0.
    substitute.pageType = substitute.getIntent().getIntExtra("type", substitute.pageType);
  }
}
