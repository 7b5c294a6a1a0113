/*
 * Copies the auditId extra from the launching Intent into a CompanySureNameCheckMoneyActivity
 * during ARouter injection.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameCheckMoneyActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CompanySureNameCheckMoneyActivity substitute = (CompanySureNameCheckMoneyActivity)target;
        // Without an auditId extra the field keeps its current value, which is 0 unless already
        // set.
        substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
    }
}
