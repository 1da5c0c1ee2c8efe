/*
 * Base class for each share channel. The constructor captures the activity, the payload and the
 * listener. share() then converts the ShareInfo into the channel's model type T and hands that
 * model to onShare.
 */
package com.rendator.support.modules.share.internal.actor;

import android.app.Activity;

import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;

import java.lang.ref.WeakReference;

public abstract class Actor<T> {
  /**
   * The activity is held weakly, so a pending actor does not keep a finished activity from being
   * garbage collected; canShare() checks it before every share.
   */
  protected WeakReference<Activity> activityRef;
  protected ShareInfo info;
  protected ShareListener listener;

  public Actor(Activity activity, ShareInfo info, ShareListener listener) {
    activityRef = new WeakReference<>(activity);
    this.info = info;
    this.listener = listener;
    // A null listener is replaced with ShareListener.DEFAULT, so subclasses can call listener
    // without null checks.
    if (this.listener == null) {
      this.listener = ShareListener.DEFAULT;
    }
  }

  /**
   * Does nothing if the activity has been collected or info is null; otherwise convert always runs
   * before onShare.
   */
  public void share(){
    if (canShare()) {
      onShare(convert(info));
    }
  }

  private boolean canShare(){
    return activityRef.get()!=null && info!=null;
  }

  public ShareInfo getShareInfo() {
    return info;
  }

  protected abstract void onShare(T model);

  protected abstract T convert(ShareInfo info);
}
