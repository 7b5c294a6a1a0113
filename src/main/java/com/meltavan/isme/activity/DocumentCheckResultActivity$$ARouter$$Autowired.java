/*
 * Copies the launching intent's "entity" parcelable extra into DocumentCheckResultActivity's
 * localFile when ARouter injection runs on that activity. If the extra is missing, the only effect
 * is a logged error. The field stays null and nothing is thrown, even though the field is marked
 * required.
 */
package com.meltavan.isme.activity;

import android.util.Log;

import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentCheckResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DocumentCheckResultActivity substitute = (DocumentCheckResultActivity)target;
    substitute.localFile = (LocalFileEntity) substitute.getIntent().getParcelableExtra("entity");
    if (null == substitute.localFile) {
      Log.e("ARouter::", "The field 'localFile' is null, in class '" + DocumentCheckResultActivity.class.getName() + "!");
    }
  }
}
