/*
 * Copies the launching intent's "certType" int extra into SceneAuthShowCertActivity.certType and
 * keeps the field's current value when the extra is missing. The activity triggers this through
 * ARouter's inject in initView.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneAuthShowCertActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneAuthShowCertActivity substitute = (SceneAuthShowCertActivity)target;
    substitute.certType = substitute.getIntent().getIntExtra("certType", substitute.certType);
  }
}
