/*
 * Copies the launching Intent's extras into the activity's two injected fields when ARouter
 * injects it: the int extra "type" into activeType and the Serializable extra "param", cast, into
 * activeParam.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanyCreateActiveOneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompanyCreateActiveOneActivity substitute = (CompanyCreateActiveOneActivity)target;
    // The current activeType is the default, so with no "type" extra the field stays 0, which is
    // MODE_CREATE.
    substitute.activeType = substitute.getIntent().getIntExtra("type", substitute.activeType);
    substitute.activeParam = (CreateActiveOneParam) substitute.getIntent().getSerializableExtra("param");
  }
}
