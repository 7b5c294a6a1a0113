/*
 * Copies the "entity" parcelable extra from the target activity's launch Intent into its localFile
 * field when ARouter injection runs, and logs an error rather than failing when the extra is
 * absent.
 */
package com.meltavan.isme.activity.document.launch;

import android.util.Log;

import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StartSignInfoSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StartSignInfoSetActivity substitute = (StartSignInfoSetActivity)target;
    substitute.localFile = (LocalFileEntity)substitute.getIntent().getParcelableExtra("entity");
    // The field is marked required, but a missing extra is only logged, not thrown, so the
    // activity still starts with localFile null.
    if (null == substitute.localFile) {
      Log.e("ARouter::", "The field 'localFile' is null, in class \'" + StartSignInfoSetActivity.class.getName() + "!");
    }
  }
}
