/*
 * Reads the "documentId" and "type" intent extras into DocumentDetailActivity's documentId and
 * documentType when ARouter injects that activity.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentDetailActivity substitute = (DocumentDetailActivity)target;
    substitute.documentId = substitute.getIntent().getStringExtra("documentId");
    // The field's current value is the default, so a missing "type" extra leaves TYPE_VIEW from
    // the field initializer; a missing documentId extra gives null.
    substitute.documentType = substitute.getIntent().getIntExtra("type", substitute.documentType);
  }
}
