/*
 * Fills four string fields of `DocumentAgentDetailActivity` from the Intent that launched it. Each
 * extra is read under the same key as the field's name. Any key absent from the Intent leaves its
 * field null.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentAgentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws `ClassCastException` if `inject` receives any other object.
    DocumentAgentDetailActivity substitute = (DocumentAgentDetailActivity)target;
    substitute.documentId = substitute.getIntent().getStringExtra("documentId");
    substitute.agentUnifyPatchId = substitute.getIntent().getStringExtra("agentUnifyPatchId");
    substitute.signatoryUserUuid = substitute.getIntent().getStringExtra("signatoryUserUuid");
    substitute.signatoryEnterpriseId = substitute.getIntent().getStringExtra("signatoryEnterpriseId");
  }
}
