/*
 * Sets NoticeShowActivity.notice from the launch intent's Parcelable extra named "entity" when
 * ARouter injects the activity. A missing extra leaves the field null, and a Parcelable of another
 * type fails the cast.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeShowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeShowActivity substitute = (NoticeShowActivity)target;
    substitute.notice = (NoticeDetailEntity)substitute.getIntent().getParcelableExtra("entity");
  }
}
