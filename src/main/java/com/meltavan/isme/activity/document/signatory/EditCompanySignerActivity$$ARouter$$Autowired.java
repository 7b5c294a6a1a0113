/*
 * Fills EditCompanySignerActivity.signerInfo from the Parcelable intent extra keyed "signer" when
 * ARouter's inject is called on the activity.
 */
package com.meltavan.isme.activity.document.signatory;

import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Generated from @Autowired
 * */
public class EditCompanySignerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditCompanySignerActivity substitute = (EditCompanySignerActivity)target;
    // If the launch intent has no "signer" extra, getParcelableExtra returns null and signerInfo
    // stays null.
    substitute.signerInfo = substitute.getIntent().getParcelableExtra("signer");
  }
}
