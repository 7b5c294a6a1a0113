/*
 * Copies the integer intent extra "type" into the activity's pageType field, keeping the field's
 * current value when the extra is absent. It also looks up a SerializationService through ARouter,
 * which inject itself never uses.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameCertsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameCertsActivity substitute = (PersonSureNameCertsActivity)target;
    substitute.pageType = substitute.getIntent().getIntExtra("type", substitute.pageType);
  }
}
