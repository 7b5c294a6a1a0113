/*
 * Fills the activity's five string fields from the launching intent's extras: originalText is read
 * from the "yuanwen" key and each other field from the key of its own name. An absent extra leaves
 * its field null, and the activity's FLAG_ON.equals checks then treat that flag as off.
 */
package com.meltavan.isme.activity.scancode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeOAuthConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeOAuthConfirmActivity substitute = (ScanCodeOAuthConfirmActivity)target;
    substitute.appName = substitute.getIntent().getStringExtra("appName");
    substitute.isFaceComparison = substitute.getIntent().getStringExtra("isFaceComparison");
    substitute.isGetPosition = substitute.getIntent().getStringExtra("isGetPosition");
    substitute.originalText = substitute.getIntent().getStringExtra("yuanwen");
    substitute.uuid = substitute.getIntent().getStringExtra("uuid");
  }
}
