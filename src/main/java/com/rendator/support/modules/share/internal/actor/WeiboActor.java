/*
 * Shares to Weibo. convert builds a multi-message with the description as its text and, only if
 * the payload already holds a bitmap, that image. onShare sends the message through WeiboApi. The
 * listener is reached only through doResultIntent, which takes the intent returned to the
 * activity.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.thirdparty.weibo.WeiboApi;

public class WeiboActor extends Actor<WeiboMultiMessage> {
  private WeiboApi mApi;

  public WeiboActor(Activity activity, ShareInfo info) {
    this(activity, info, null);
  }

  public WeiboActor(Activity activity, ShareInfo info, ShareListener listener) {
    super(activity, info, listener);
    // One WeiboApi is created per actor, so the same instance that sends the message is later
    // asked to parse the result intent.
    mApi = new WeiboApi(activityRef.get());
  }

  @Override
  public void onShare(WeiboMultiMessage model) {
    mApi.shareMessage(model);
  }

  @Override
  public WeiboMultiMessage convert(ShareInfo info) {
    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
    TextObject textObject = new TextObject();
    textObject.text = info.getDescription();
    weiboMessage.textObject = textObject;
    // Only an in-memory bitmap is used, and nothing is downloaded from the image URL, so a payload
    // with only an image URL shares text alone.
    if (info.getImageBitmap() != null) {
      ImageObject imageObject = new ImageObject();
      imageObject.setImageObject(info.getImageBitmap());
      weiboMessage.imageObject = imageObject;
    }
    return weiboMessage;
  }

  /**
   * Maps each Weibo callback onto this actor's listener; a failure always carries the same fixed
   * message string.
   */
  public void doResultIntent(Intent data) {
    mApi.doResultIntent(data, new WbShareCallback() {
      @Override
      public void onWbShareSuccess() {
        listener.onSuccess();
      }

      @Override
      public void onWbShareCancel() {
        listener.onCancel();
      }

      @Override
      public void onWbShareFail() {
        listener.onFailure("分享失败");
      }
    });
  }
}
