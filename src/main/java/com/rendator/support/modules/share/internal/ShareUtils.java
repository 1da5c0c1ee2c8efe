/*
 * Builds the list of share targets offered to the user from a set of per-channel share payloads,
 * and holds the callback that the QQ actors share. createPlatforms looks up each channel key in
 * ShareInfos. For each key that is present, it pairs an icon and a label with the Actor that later
 * performs the share, and the list order is the display order. I_UI_LISTENER forwards QQ results
 * to ShareListener.DEFAULT, and postShareEvent broadcasts a share event over the event bus.
 */
package com.rendator.support.modules.share.internal;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.rendator.common.utils.EventBusUtils;
import com.rendator.support.R;
import com.rendator.support.data.model.info.ShareInfos;
import com.rendator.support.modules.share.internal.actor.CopyLinkActor;
import com.rendator.support.modules.share.internal.actor.PosterActor;
import com.rendator.support.modules.share.internal.actor.QFriendActor;
import com.rendator.support.modules.share.internal.actor.QZoneActor;
import com.rendator.support.modules.share.internal.actor.WXFriendActor;
import com.rendator.support.modules.share.internal.actor.WXTimelineActor;
import com.rendator.support.modules.share.internal.actor.WeiboActor;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.modules.share.internal.model.info.SharePlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareUtils {
  /**
   * Only static helpers live here, and the throwing constructor makes even a reflective
   * instantiation fail.
   */
  private ShareUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * Returns an empty, immutable list when either argument is null, so callers can iterate without
   * a null check. Example: infos holding only "qq" and "link" yields two entries, the QQ friend
   * entry followed by the copy-link entry.
   */
  public static List<SharePlatform> createPlatforms(Activity context, ShareInfos infos) {
    if (context == null || infos == null)
      return Collections.emptyList();
    // At most seven entries can be added, one per key checked below; 15 is only the initial
    // capacity.
    List<SharePlatform> platforms = new ArrayList<>(15);
    ShareInfo info = infos.getShareInfo("wechat");
    if (info != null)
      platforms.add(new SharePlatform(R.drawable.support_ic_share_wx_friend, "微信好友", new WXFriendActor(context, info)));
    info = infos.getShareInfo("circle");
    if (info != null)
      platforms.add(new SharePlatform(R.drawable.support_ic_share_wx_timeline, "微信朋友圈", new WXTimelineActor(context, info)));
    info = infos.getShareInfo("qq");
    if (info != null)
      platforms.add(new SharePlatform(R.drawable.support_ic_share_qfriend, "QQ好友", new QFriendActor(context, info)));
    info = infos.getShareInfo("qqZone");
    if (info != null)
      platforms.add(new SharePlatform(R.drawable.support_ic_share_qzone, "QQ空间", new QZoneActor(context, info)));
    info = infos.getShareInfo("weibo");
    if (info != null)
      platforms.add(new SharePlatform(R.drawable.support_ic_share_weibo, "新浪微博", new WeiboActor(context, info)));
    info = infos.getShareInfo("link");
    if (info != null)
      platforms.add(new SharePlatform(R.drawable.support_ic_copy_link, "复制链接", new CopyLinkActor(context, info)));
    // The lookup key is "posester" exactly as written, so the poster entry appears only when
    // ShareInfos was filled under that same key.
    info = infos.getShareInfo("posester");
    if (info != null)
      platforms.add(new SharePlatform(R.drawable.support_ic_poster, "生成海报", new PosterActor(context, info)));
    return platforms;
  }


  /**
   * Every QQ share call passes this single instance. It ignores the response object and reports
   * only to ShareListener.DEFAULT, never to a per-actor listener.
   */
  public static final IUiListener I_UI_LISTENER = new IUiListener() {
    @Override
    public void onComplete(Object response) {
      ShareListener.DEFAULT.onSuccess();
    }

    @Override
    public void onError(UiError uiError) {
      ShareListener.DEFAULT.onFailure(uiError.errorMessage);
    }

    @Override
    public void onCancel() {
      ShareListener.DEFAULT.onCancel();
    }
  };

  /**
   * Posts the boxed id under the "share" tag, so subscribers to that tag receive an Integer.
   */
  public static void postShareEvent(int id){
    EventBusUtils.post(Integer.valueOf(id), "share");
  }

}
