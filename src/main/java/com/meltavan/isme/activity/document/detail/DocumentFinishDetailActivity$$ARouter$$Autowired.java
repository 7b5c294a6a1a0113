/*
 * Casts the target to DocumentFinishDetailActivity and copies the "documentId" string extra of the
 * intent that started it into its documentId field; the field stays null when the extra is absent.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentFinishDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentFinishDetailActivity substitute = (DocumentFinishDetailActivity)target;
    substitute.documentId = substitute.getIntent().getStringExtra("documentId");
  }
}
