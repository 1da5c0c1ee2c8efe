/*
 * Forwards events to Sensors Analytics, first copying every bundle entry into a JSONObject with
 * the same keys.
 */
package com.rendator.common.intergation.stat.internal.delegate.impl;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.rendator.common.intergation.stat.internal.delegate.IStatDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SensorsDelegate implements IStatDelegate {

  private SensorsDataAPI agent = SensorsDataAPI.sharedInstance();

  @Override
  public void logEvent(String eventName, Bundle bundle) {
    try {
      agent.track(eventName, transfer2Json(bundle));
    } catch (Exception exception) {
      // Failures are logged at debug level and never reach the caller.
      Timber.d(eventName, bundle);
    }
  }

  private JSONObject transfer2Json(Bundle bundle) {
    JSONObject jsonObject = new JSONObject();
    for (String key : bundle.keySet()) {
      try {
        // A value the JSONObject rejects leaves its key out, and the remaining keys are still
        // copied.
        jsonObject.put(key, bundle.get(key));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonObject;
  }
}
