/*
 * Copies the launch intent's "noticeId" string extra into NoticeDetailActivity.noticeId when
 * ARouter injects the activity; a missing extra leaves the field null.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeDetailActivity substitute = (NoticeDetailActivity)target;
    substitute.noticeId = substitute.getIntent().getStringExtra("noticeId");
  }
}
