/*
 * Fills WorkSignListActivity's canExport, activityId and createActiveOneParam from the launching
 * intent's extras of the same names when ARouter injects it.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkSignListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkSignListActivity substitute = (WorkSignListActivity)target;
    // The field's current value serves as the default, so canExport stays false when the extra is
    // absent; the string and serializable extras become null instead.
    substitute.canExport = substitute.getIntent().getBooleanExtra("canExport", substitute.canExport);
    substitute.activityId = substitute.getIntent().getStringExtra("activityId");
    substitute.createActiveOneParam = (CreateActiveOneParam)substitute.getIntent().getSerializableExtra("createActiveOneParam");
  }
}
