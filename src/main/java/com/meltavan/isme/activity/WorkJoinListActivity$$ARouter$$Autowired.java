/*
 * Copies the "entityList" intent extra into WorkJoinListActivity.entityList when ARouter injects
 * that activity, after first looking up the SerializationService on each inject; if the intent
 * lacks the extra, the field is set to null.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class WorkJoinListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkJoinListActivity substitute = (WorkJoinListActivity)target;
    substitute.entityList = (ArrayList<com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity>)substitute.getIntent().getSerializableExtra("entityList");
  }
}
