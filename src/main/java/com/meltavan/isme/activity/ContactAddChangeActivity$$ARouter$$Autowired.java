/*
 * Fills ContactAddChangeActivity's router-injected fields from its launch intent when the router's
 * inject is called with that activity.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactAddChangeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactAddChangeActivity substitute = (ContactAddChangeActivity)target;
    // With no type extra the field keeps its current value, which is 0, TYPE_ADD, for a fresh
    // activity.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // entity is null when the intent carries no entity extra.
    substitute.entity = (ContactEntity)substitute.getIntent().getSerializableExtra("entity");
  }
}
