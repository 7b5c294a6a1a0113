/*
 * Copies the launching Intent's "conditionType" string extra into DocumentListActivity's
 * conditionType field when ARouter injects the activity. Before that, it fetches ARouter's
 * SerializationService into a field.
 */
package com.meltavan.isme.activity.document.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DocumentListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DocumentListActivity substitute = (DocumentListActivity) target;
        substitute.conditionType = substitute.getIntent().getStringExtra("conditionType");
    }
}
