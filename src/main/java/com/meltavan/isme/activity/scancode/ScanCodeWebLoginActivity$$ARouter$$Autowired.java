/*
 * Copies the "code" and "uuid" string extras of the launching intent into the scanCode and
 * sessionUuid fields whenever ARouter injects a ScanCodeWebLoginActivity.
 */
package com.meltavan.isme.activity.scancode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeWebLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes ARouter only hands this syringe a ScanCodeWebLoginActivity; any other
    // target throws ClassCastException here.
    ScanCodeWebLoginActivity substitute = (ScanCodeWebLoginActivity)target;
    // An absent extra gives null, and showScanCodeState treats null as a failed scan.
    substitute.scanCode = substitute.getIntent().getStringExtra("code");
    substitute.sessionUuid = substitute.getIntent().getStringExtra("uuid");
  }
}
