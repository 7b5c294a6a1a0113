package com.meltavan.isme.activity.document.operate;

import com.meltavan.hbhx.couple.apientity.DocumentInfoAgentEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentOperateAgentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentOperateAgentActivity substitute = (DocumentOperateAgentActivity)target;
    substitute.documentInfo = (DocumentInfoAgentEntity)substitute.getIntent().getParcelableExtra("document");
  }
}
