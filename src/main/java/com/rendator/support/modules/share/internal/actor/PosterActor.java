/*
 * Opens the poster screen through the router, passing it the payload's image URL plus the whole
 * ShareInfo serialized to JSON.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;

import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

public class PosterActor extends Actor<String>{
  public PosterActor(Activity activity, ShareInfo info) {
    this(activity, info, null);
  }

  public PosterActor(Activity activity, ShareInfo info, ShareListener listener) {
    super(activity, info, listener);
  }

  @Override
  protected void onShare(String model) {
    openPosterPage(model);
  }

  @Override
  protected String convert(ShareInfo info) {
    return extractImageUrl(info);
  }

  /**
   * Serializes the field info, not the url argument, so the poster page receives both the
   * extracted URL and the full payload under "share_info".
   */
  protected void openPosterPage(String url){
    ARouterAgent.build("/app/share_poster")
        .withString("url", url)
        .withString("share_info", GsonWrapper.toJson(info))
        .navigation();
  }

  protected String extractImageUrl(ShareInfo info){
    return info.getImageUrl();
  }
}
