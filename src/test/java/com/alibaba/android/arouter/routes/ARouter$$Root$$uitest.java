package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * A route root on the test class path, in the form arouter-compiler writes: ARouter must find it
 * the way it finds the app's own root, by listing the routes package.
 */
public class ARouter$$Root$$uitest implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("uitest", ARouter$$Group$$uitest.class);
  }
}
