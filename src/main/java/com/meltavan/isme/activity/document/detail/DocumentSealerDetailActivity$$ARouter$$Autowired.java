/*
 * Copies the "documentId" and "agentUnifyPatchId" string extras from the activity's launching
 * intent into its fields of the same names when the router injects the activity, leaving null for
 * any extra that is absent.
 */
package com.meltavan.isme.activity.document.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentSealerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentSealerDetailActivity substitute = (DocumentSealerDetailActivity)target;
    substitute.documentId = substitute.getIntent().getStringExtra("documentId");
    substitute.agentUnifyPatchId = substitute.getIntent().getStringExtra("agentUnifyPatchId");
  }
}
