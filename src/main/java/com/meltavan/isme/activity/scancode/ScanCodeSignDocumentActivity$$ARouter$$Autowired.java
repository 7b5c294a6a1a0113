/*
 * Fills the activity's scanCodeEntity field from the Parcelable intent extra stored under "entity"
 * whenever ARouter injects that activity. A missing extra is only logged, so the activity keeps
 * running with a null field that its own loading code must check.
 */
package com.meltavan.isme.activity.scancode;

import android.util.Log;

import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeSignDocumentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeSignDocumentActivity substitute = (ScanCodeSignDocumentActivity)target;
    substitute.scanCodeEntity = (ErScanCodeEntity) substitute.getIntent().getParcelableExtra("entity");
    if (null == substitute.scanCodeEntity) {
      Log.e("ARouter::", "The field 'codeEntity' is null, in class '" + ScanCodeSignDocumentActivity.class.getName() + "!");
    }
  }
}
