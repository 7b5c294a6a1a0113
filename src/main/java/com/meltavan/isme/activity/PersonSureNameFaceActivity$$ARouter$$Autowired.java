/*
 * Fills the target activity's param field from the launching intent's serializable "param" extra
 * when ARouter injection runs. The caller must put a PersonSureNameParam under that key, or the
 * cast fails.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.entity.requestentity.PersonSureNameParam;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonSureNameFaceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSureNameFaceActivity substitute = (PersonSureNameFaceActivity)target;
    // The extra is read as-is; if it is absent, param stays null until submitFace dereferences it.
    substitute.param = (PersonSureNameParam) substitute.getIntent().getSerializableExtra("param");
  }
}
