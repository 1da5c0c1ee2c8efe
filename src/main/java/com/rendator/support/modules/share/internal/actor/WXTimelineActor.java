/*
 * Shares to the timeline by mapping shareType with timeline on: 6 gives TIMELINE_IMAGE, and any
 * other value, 3 included, gives TIMELINE_WEBPAGE.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;

import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.modules.share.internal.model.info.WXShareType;

/**
 * Shares to the WeChat timeline.
 */
public class WXTimelineActor extends WXActor {
  public WXTimelineActor(Activity activity, ShareInfo info) {
    super(activity, info);
  }

  @Override
  protected WXShareType convert(ShareInfo info) {
    return WXShareType.of(info.getShareType(), true);
  }
}
