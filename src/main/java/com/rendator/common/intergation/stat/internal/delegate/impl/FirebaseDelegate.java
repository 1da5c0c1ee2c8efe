/*
 * Forwards events to Firebase Analytics, and logs them at debug level through Timber when the call
 * throws.
 */
package com.rendator.common.intergation.stat.internal.delegate.impl;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rendator.common.intergation.stat.internal.delegate.IStatDelegate;
import com.rendator.common.utils.Utils;

import timber.log.Timber;

public class FirebaseDelegate implements IStatDelegate {

  /**
   * Uses the Firebase instance for the app context, obtained when this delegate is constructed.
   */
  private FirebaseAnalytics agent = FirebaseAnalytics.getInstance(Utils.getApp());


  @Override
  public void logEvent(String eventName, Bundle bundle) {
    try {
      agent.logEvent(eventName, bundle);
    } catch (Exception exception) {
      Timber.d(eventName, bundle);
    }
  }
}
