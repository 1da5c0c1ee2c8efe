/*
 * Puts the four "support" screens into ARouter's route map: debug, login, mobile login and share.
 * The map key repeats the path given to RouteMeta.build, so navigating to "/support/login" finds
 * LoginActivity. AppResponseErrorHandler and ApiNeedLoginInterceptor both navigate to that path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendator.support.modules.debug.DebugActivity;
import com.rendator.support.modules.login.ui.login.LoginActivity;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginActivity;
import com.rendator.support.modules.share.ShareActivity;

import java.util.Map;

/**
 * Route table for group "support"; every path here starts with "/support/".
 */
public class ARouter$$Group$$support implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // None of these routes declares extras, so each parameter map is null.
    atlas.put("/support/debug", RouteMeta.build(RouteType.ACTIVITY, DebugActivity.class, "/support/debug", "support", null, -1, 0x80000000));
    atlas.put("/support/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/support/login", "support", null, -1, 0x80000000));
    // The deeper path stays in group "support" because the group name is passed explicitly rather
    // than taken from the path.
    atlas.put("/support/login/mobile", RouteMeta.build(RouteType.ACTIVITY, MobileLoginActivity.class, "/support/login/mobile", "support", null, -1, 0x80000000));
    atlas.put("/support/share", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/support/share", "support", null, -1, 0x80000000));
  }
}
