/*
 * When ARouter injects a DocumentOperateActivity, copies the intent's "documentId" string extra
 * into its documentId field. The field stays null if the extra is missing.
 */
package com.meltavan.isme.activity.document.operate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentOperateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentOperateActivity substitute = (DocumentOperateActivity)target;
    substitute.documentId = substitute.getIntent().getStringExtra("documentId");
  }
}
