package com.meltavan.isme.activity;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * Keeps the last postcard ARouter could not route. The itsme route group joins the build only once
 * every activity it names compiles; until then a screen's navigation ends here.
 */
public class LostRoutes implements DegradeService {
    public static Postcard last;

    @Override
    public void onLost(Context context, Postcard postcard) {
        last = postcard;
    }

    @Override
    public void init(Context context) {
    }
}
