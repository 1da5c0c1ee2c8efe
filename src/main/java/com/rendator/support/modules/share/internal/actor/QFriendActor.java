/*
 * Shares to a QQ friend. convert packs the title, description, image URL and app name into a
 * Bundle, and onShare passes that bundle to QQApi.share2QFriend together with the shared QQ
 * callback.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;
import android.os.Bundle;

import com.rendator.common.utils.ResourceUtils;
import com.rendator.support.R;
import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.modules.share.internal.ShareUtils;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.thirdparty.tencent.QQApi;

public class QFriendActor extends Actor<Bundle> {
  public QFriendActor(Activity activity, ShareInfo info) {
    this(activity, info, null);
  }

  public QFriendActor(Activity activity, ShareInfo info, ShareListener listener) {
    super(activity, info, listener);
  }

  @Override
  public void onShare(Bundle model) {
    // Results go to ShareUtils.I_UI_LISTENER, so this actor's own listener is never called on this
    // path.
    QQApi.share2QFriend(activityRef.get(), model, ShareUtils.I_UI_LISTENER);
  }

  @Override
  public Bundle convert(ShareInfo info) {
    Bundle bundle = new Bundle();
    // No link URL is put into this bundle; only the request type, title, summary, image URL and
    // app name are sent.
    bundle.putInt("req_type", 6);
    bundle.putString("title", info.getTitle());
    bundle.putString("summary", info.getDescription());
    bundle.putString("imageUrl", info.getImageUrl());
    bundle.putString("appName", ResourceUtils.getString(R.string.app_name));
    return bundle;
  }
}
