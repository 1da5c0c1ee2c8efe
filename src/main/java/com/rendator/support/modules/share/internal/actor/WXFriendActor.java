/*
 * Shares to a chat by mapping shareType with timeline off: 3 gives FRIEND_IMAGE, and any other
 * value, 6 included, gives FRIEND_WEBPAGE.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;

import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.modules.share.internal.model.info.WXShareType;

/**
 * Shares to a WeChat chat.
 */
public class WXFriendActor extends WXActor {
  public WXFriendActor(Activity activity, ShareInfo info) {
    super(activity, info);
  }

  @Override
  protected WXShareType convert(ShareInfo info) {
    return WXShareType.of(info.getShareType(), false);
  }
}
