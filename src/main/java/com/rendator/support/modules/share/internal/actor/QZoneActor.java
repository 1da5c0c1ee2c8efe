/*
 * Shares to QQ Zone. convert builds a Bundle with the title, description, target link and an image
 * list, and onShare passes it to QQApi.share2QZone together with the shared QQ callback.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;
import android.os.Bundle;

import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.modules.share.internal.ShareUtils;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.thirdparty.tencent.QQApi;

import java.util.ArrayList;

public class QZoneActor extends Actor<Bundle> {
  public QZoneActor(Activity activity, ShareInfo info) {
    this(activity, info, null);
  }

  public QZoneActor(Activity activity, ShareInfo info, ShareListener listener) {
    super(activity, info, listener);
  }

  @Override
  public void onShare(Bundle model) {
    QQApi.share2QZone(activityRef.get(), model, ShareUtils.I_UI_LISTENER);
  }

  @Override
  public Bundle convert(ShareInfo info) {
    Bundle bundle = new Bundle();
    bundle.putInt("req_type", 1);
    bundle.putString("title", info.getTitle());
    bundle.putString("summary", info.getDescription());
    bundle.putString("targetUrl", info.getLinkUrl());
    // The image goes in as a one-element string list under "imageUrl", whereas QFriendActor stores
    // a single string under that key. The element is added even when the image URL is null.
    ArrayList<String> imgUrls = new ArrayList<>();
    imgUrls.add(info.getImageUrl());
    bundle.putStringArrayList("imageUrl", imgUrls);
    return bundle;
  }
}
