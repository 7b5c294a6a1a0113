/*
 * Copies the launching intent's "signRole" string extra into SelectPersonSignerActivity.signRole.
 * The activity triggers this through ARouter's inject in initView. signRole stays null when the
 * extra is absent.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectPersonSignerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectPersonSignerActivity substitute = (SelectPersonSignerActivity)target;
    substitute.signRole = substitute.getIntent().getStringExtra("signRole");
  }
}
