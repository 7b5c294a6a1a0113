/*
 * Copies the launch Intent's extras into a CompanyCreateActiveTwoActivity: the serializable
 * "param" extra becomes createParam and the int "type" extra becomes operationType.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyCreateActiveTwoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyCreateActiveTwoActivity substitute = (CompanyCreateActiveTwoActivity)target;
    substitute.createParam = (CreateActiveOneParam) substitute.getIntent().getSerializableExtra("param");
    // The field's current value is the default, so a missing "type" extra leaves operationType
    // unchanged.
    substitute.operationType = substitute.getIntent().getIntExtra("type", substitute.operationType);
  }
}
