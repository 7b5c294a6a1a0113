/*
 * Copies navigation extras from the activity's Intent into its fields when the activity calls
 * ARouter.getInstance().inject(this). When a key is missing, the int and boolean extras keep the
 * field's current value, while entity and entityList become null.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ActiveAddAndChangeContactActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActiveAddAndChangeContactActivity substitute = (ActiveAddAndChangeContactActivity)target;
    // Falls back to the field's existing value when the extra is absent. For an unset field that
    // is 0, which equals MODE_ADD.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.entity = (ActiveContactEntity) substitute.getIntent().getParcelableExtra("entity");
    substitute.entityList = (ArrayList)substitute.getIntent().getSerializableExtra("entityList");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.isVisitor = substitute.getIntent().getBooleanExtra("isVisitor", substitute.isVisitor);
  }
}
