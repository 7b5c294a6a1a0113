/*
 * Copies the auditId, companyName and isPrevious extras from the launching Intent into a
 * CompanySureNameCheckActivity when ARouter injects it.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompanySureNameCheckActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CompanySureNameCheckActivity substitute = (CompanySureNameCheckActivity)target;
        // A missing int or boolean extra leaves the field's current value (auditId 0, isPrevious
        // false), while a missing companyName becomes null.
        substitute.auditId = substitute.getIntent().getIntExtra("auditId", substitute.auditId);
        substitute.companyName = substitute.getIntent().getStringExtra("companyName");
        substitute.isPrevious = substitute.getIntent().getBooleanExtra("isPrevious", substitute.isPrevious);
    }
}
