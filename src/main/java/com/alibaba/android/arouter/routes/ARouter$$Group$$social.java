/*
 * Registers the "social" group's only route, /social/feedvideo, which opens FeedVideoActivity.
 * ARouter loads this table the first time a path in the group is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendator.social.modules.feedvideo.FeedVideoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for group "social"; every path here starts with "/social/".
 */
public class ARouter$$Group$$social implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map names the four extras the screen takes, all with the same type code. The -1 and the
    // flag word are the same for every route in these tables.
    atlas.put("/social/feedvideo", RouteMeta.build(RouteType.ACTIVITY, FeedVideoActivity.class, "/social/feedvideo", "social", new HashMap<String, Integer>() {{put("id", 8); put("cate", 8); put("hashTagId", 8); put("topic_id", 8); }}, -1, 0x80000000));
  }
}
