package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of module "app": names the group table that ARouter loads the first time a path of
 * that group ("/group/...") is needed.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("flutter", ARouter$$Group$$flutter.class);
    routes.put("social", ARouter$$Group$$social.class);
    routes.put("support", ARouter$$Group$$support.class);
  }
}
