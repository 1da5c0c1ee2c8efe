/*
 * Common base for WeChat targets. Before calling WXApi.share, it makes sure the ShareInfo carries
 * a bitmap, either by downloading it from the image URL or by falling back to the defaults from
 * ShareAgent. Subclasses supply convert to choose the WXShareType. The payload is changed in
 * place, so a later share on the same info reuses the bitmap.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;
import android.graphics.Bitmap;

import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.updownloader.Updownloader;
import com.rendator.common.network.updownloader.strategy.LoaderListener;
import com.rendator.common.utils.StringUtils;
import com.rendator.support.modules.share.ShareAgent;
import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.modules.share.internal.model.info.WXShareType;
import com.rendator.support.thirdparty.tencent.WXApi;

public abstract class WXActor extends Actor<WXShareType> {
  public WXActor(Activity activity, ShareInfo info) {
    this(activity, info, null);
  }

  public WXActor(Activity activity, ShareInfo info, ShareListener listener) {
    super(activity, info, listener);
  }

  @Override
  public void onShare(WXShareType shareType) {
    doShareAfterLoadImage(shareType);
  }

  /**
   * Order of preference: an existing bitmap, then a download of imageUrl, then the default image
   * URL retried through the download branch, then the default bitmap. Example: with no bitmap, an
   * empty imageUrl and a default URL set, imageUrl becomes the default URL and the recursive call
   * downloads it.
   */
  private void doShareAfterLoadImage(WXShareType shareType) {
    if (info.getImageBitmap() != null) {
      WXApi.share(info, shareType);
    } else {
      if (!StringUtils.isEmpty(info.getImageUrl())) {
        // The share happens in the download callback, so onShare returns before WXApi.share runs
        // on this branch.
        Updownloader.downloadImage(info.getImageUrl()).setLoaderListener(new LoaderListener<Bitmap>() {
          @Override
          public void onSuccess(Bitmap data) {
            info.setImageBitmap(data);
            WXApi.share(info, shareType);
          }

          @Override
          public void onFailure(ResponseError error) {
            // A failed download still shares, just without a bitmap.
            info.setImageBitmap(null);
            WXApi.share(info, shareType);
          }
        }).execute();
      } else {
        if (!StringUtils.isEmpty(ShareAgent.getDefaultImageUrl())) {
          info.setImageUrl(ShareAgent.getDefaultImageUrl());
          doShareAfterLoadImage(shareType);
        } else {
          // This branch is reached only when both imageUrl and the default image URL are empty.
          info.setImageBitmap(ShareAgent.getDefaultImageBitmap());
          WXApi.share(info, shareType);
        }
      }
    }
  }
}
