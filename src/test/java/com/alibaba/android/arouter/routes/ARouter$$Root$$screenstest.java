package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the screen tests, in the form arouter-compiler writes.
 */
public class ARouter$$Root$$screenstest implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("screenstest", ARouter$$Group$$screenstest.class);
  }
}
