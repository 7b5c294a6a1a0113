/*
 * Copies the activityId and isJoin intent extras into a WorkDetailActivity when ARouter injects
 * it. isJoin falls back to its current field value, false by default, when the extra is absent.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Dont modify this file. <br>
 */
public class WorkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkDetailActivity substitute = (WorkDetailActivity)target;
    substitute.activityId = substitute.getIntent().getStringExtra("activityId");
    substitute.isJoin = substitute.getIntent().getBooleanExtra("isJoin", substitute.isJoin);
  }
}
