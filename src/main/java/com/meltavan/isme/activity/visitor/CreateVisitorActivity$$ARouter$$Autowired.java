/*
 * Copies the launch extras into a CreateVisitorActivity. The int extra "type" fills type, and the
 * extra "param" is read as a Serializable and cast to CreateVisitOneParam.
 */
package com.meltavan.isme.activity.visitor;

import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateVisitorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateVisitorActivity substitute = (CreateVisitorActivity)target;
    // If the intent has no "type" extra, the field keeps the value it already holds, which
    // defaults to 0 (create mode).
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.visitParam = (com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam) substitute.getIntent().getSerializableExtra("param");
  }
}
