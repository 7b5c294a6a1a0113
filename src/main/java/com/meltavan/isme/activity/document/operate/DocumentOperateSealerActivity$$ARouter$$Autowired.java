/*
 * Copies the parcelable intent extra "document" into the activity's documentInfo field when
 * ARouter injection runs, which the activity starts from initView. The SerializationService it
 * looks up is not used for this field.
 */
package com.meltavan.isme.activity.document.operate;

import com.meltavan.hbhx.couple.apientity.DocumentInfoSealerEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentOperateSealerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentOperateSealerActivity substitute = (DocumentOperateSealerActivity)target;
    substitute.documentInfo = (DocumentInfoSealerEntity)substitute.getIntent().getParcelableExtra("document");
  }
}
