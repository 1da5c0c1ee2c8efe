/*
 * Copies the payload's link URL to the clipboard through AppUtils and shows a short toast
 * confirming the copy.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;

import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;

public class CopyLinkActor extends Actor<String>{
  public CopyLinkActor(Activity activity, ShareInfo info) {
    // Passing null means the base class installs ShareListener.DEFAULT, and onShare never calls
    // it.
    super(activity, info, null);
  }

  @Override
  public void onShare(String url) {
    AppUtils.copyText(activityRef.get(), url);
    ToastUtils.showShort("已复制到粘贴板");
  }

  @Override
  public String convert(ShareInfo info) {
    return info.getLinkUrl();
  }
}
