/*
 * Opens the payload's link URL in whatever app handles an ACTION_VIEW intent. convert goes through
 * extractLinkUrl, which subclasses can override to pick a different URL.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;

public class BrowserOpenActor extends Actor<String> {
  public BrowserOpenActor(Activity activity, ShareInfo info) {
    this(activity, info, null);
  }

  public BrowserOpenActor(Activity activity, ShareInfo info, ShareListener listener) {
    super(activity, info, listener);
  }

  @Override
  protected void onShare(String url) {
    openInBrowser(url);
  }

  protected String extractLinkUrl(ShareInfo info) {
    return info.getLinkUrl();
  }

  @Override
  protected String convert(ShareInfo info) {
    return extractLinkUrl(info);
  }

  /**
   * Any exception from parsing or starting the activity, such as no app handling the intent, is
   * caught here. It is reported to the global response-error listener only in debug builds and is
   * otherwise dropped.
   */
  protected void openInBrowser(String link) {
    try {
      Uri uri = Uri.parse(link);
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      activityRef.get().startActivity(it);
    } catch (Exception e) {
      if (GlobalConfig.get().isDebug()) {
        GlobalConfig.get().getApiResponseErrorListener().handleError(activityRef.get(), ResponseError.create(e));
      }
    }
  }
}
