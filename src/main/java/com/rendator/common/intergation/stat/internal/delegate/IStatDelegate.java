/*
 * Sends one named analytics event with its parameters to a single analytics backend.
 */
package com.rendator.common.intergation.stat.internal.delegate;

import android.os.Bundle;

public interface IStatDelegate {

  void logEvent(String eventName, Bundle bundle);

}
