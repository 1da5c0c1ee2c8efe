package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendator.android.flutter.FlutterActivity;
import com.rendator.android.flutter.FlutterRootActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for group "flutter"; every path here starts with "/flutter/".
 */
public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // FlutterPageActivity claims this path too; FlutterActivity is registered because it reads the
    // "route" extra that PathCodeRouter and FlutterRouter send and answers every channel method.
    atlas.put("/flutter/flutter", RouteMeta.build(RouteType.ACTIVITY, FlutterActivity.class, "/flutter/flutter", "flutter", new HashMap<String, Integer>() {{put("route", 8); }}, -1, 0x80000000));
    atlas.put("/flutter/root", RouteMeta.build(RouteType.ACTIVITY, FlutterRootActivity.class, "/flutter/root", "flutter", null, -1, 0x80000000));
  }
}
