/*
 * Copies the launching intent's "signRole" string extra into AddCompanySignerActivity.signRole
 * whenever ARouter injects into that activity. The target is cast without a check, so passing any
 * other object throws ClassCastException, and an absent extra leaves signRole null.
 */
package com.meltavan.isme.activity.document.signatory;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddCompanySignerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddCompanySignerActivity substitute = (AddCompanySignerActivity)target;
    substitute.signRole = substitute.getIntent().getStringExtra("signRole");
  }
}
