/*
 * Registers the screenstest route group for ARouter. It maps the key "/screenstest/LostRoutes" to
 * LostRoutes as a PROVIDER. The map key keeps its upper-case letters while the RouteMeta path is
 * lower case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltavan.isme.activity.LostRoutes;

import java.util.Map;

public class ARouter$$Group$$screenstest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/screenstest/LostRoutes", RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/screenstest/lostroutes", "screenstest", null, -1, -2147483648));
  }
}
