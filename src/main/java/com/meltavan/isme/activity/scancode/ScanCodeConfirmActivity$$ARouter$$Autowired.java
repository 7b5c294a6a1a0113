/*
 * Fills ScanCodeConfirmActivity's code, target, uuid and entity fields from the extras of the
 * intent that started it, using keys equal to the field names. The activity triggers this through
 * ARouter.getInstance().inject in its initView.
 */
package com.meltavan.isme.activity.scancode;

import com.meltavan.hbhx.couple.apientity.CheckQRCodeEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeConfirmActivity substitute = (ScanCodeConfirmActivity)target;
    substitute.code = substitute.getIntent().getStringExtra("code");
    substitute.target = substitute.getIntent().getStringExtra("target");
    substitute.uuid = substitute.getIntent().getStringExtra("uuid");
    // entity is read as a Parcelable extra; any absent key leaves its field null.
    substitute.entity = substitute.getIntent().getParcelableExtra("entity");
  }
}
