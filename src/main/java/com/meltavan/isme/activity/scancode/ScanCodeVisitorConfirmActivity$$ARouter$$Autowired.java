/*
 * Copies the visitTableId string extra from the activity's launching intent into its field when
 * ARouter injection runs on the activity.
 */
package com.meltavan.isme.activity.scancode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeVisitorConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeVisitorConfirmActivity substitute = (ScanCodeVisitorConfirmActivity)target;
    // If the intent has no such extra, getStringExtra returns null and visitTableId stays null.
    substitute.visitTableId = substitute.getIntent().getStringExtra("visitTableId");
  }
}
