/*
 * Fills the activity's scanCodeEntity from the launching Intent's "entity" parcelable extra when
 * ARouter injects it, and logs an error if that extra is absent. It looks up ARouter's
 * SerializationService first, but the parcelable path here does not use it.
 */
package com.meltavan.isme.activity.scancode;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeDocCommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeDocCommonActivity substitute = (ScanCodeDocCommonActivity)target;
    // The key "entity" matches the name in the field's @Autowired annotation.
    substitute.scanCodeEntity = substitute.getIntent().getParcelableExtra("entity");
    if (null == substitute.scanCodeEntity) {
      Log.e("ARouter::", "The field 'codeEntity' is null, in class '" + ScanCodeDocCommonActivity.class.getName() + "!");
    }
  }
}
