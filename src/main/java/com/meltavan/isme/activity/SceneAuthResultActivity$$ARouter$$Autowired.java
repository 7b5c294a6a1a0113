/*
 * Fills SceneAuthResultActivity.authResult from the Parcelable extra named entity when ARouter's
 * inject is called with that activity.
 */
package com.meltavan.isme.activity;

import com.meltavan.hbhx.couple.apientity.SiteAuthResultEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneAuthResultActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SceneAuthResultActivity substitute = (SceneAuthResultActivity) target;
        // When the extra is absent, getParcelableExtra yields null and authResult becomes null.
        substitute.authResult = (SiteAuthResultEntity) substitute.getIntent().getParcelableExtra("entity");
    }
}
