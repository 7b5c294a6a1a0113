/*
 * Copies the "poiItem" Parcelable extra from the launching Intent into
 * AttendanceOutSelectActivity's poiItem field when the activity calls ARouter's inject.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceOutSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails for any target other than AttendanceOutSelectActivity, and a missing extra
    // leaves poiItem null.
    AttendanceOutSelectActivity substitute = (AttendanceOutSelectActivity)target;
    substitute.poiItem = substitute.getIntent().getParcelableExtra("poiItem");
  }
}
