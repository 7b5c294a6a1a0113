/*
 * Registers the uitest group. It maps "/uitest/PlainActivity" to the activity class nested in
 * AppApplicationTest, so tests can navigate to it by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltavan.isme.AppApplicationTest;

import java.util.Map;

public class ARouter$$Group$$uitest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/uitest/PlainActivity", RouteMeta.build(RouteType.ACTIVITY, AppApplicationTest.PlainActivity.class, "/uitest/plainactivity", "uitest", null, -1, -2147483648));
  }
}
