/*
 * Fans each analytics event out to every registered delegate, starting with one that sends it to
 * Firebase Analytics and one that sends it to Sensors Analytics. The single instance comes from
 * get(). Common parameters and an optional dynamic-parameter configuration are set beforehand,
 * then merged into each event's bundle in logEvent before the delegates are called in registration
 * order.
 */
package com.rendator.common.intergation.stat.internal;

import android.os.Bundle;

import com.rendator.common.intergation.stat.internal.delegate.IStatDelegate;
import com.rendator.common.intergation.stat.internal.delegate.impl.FirebaseDelegate;
import com.rendator.common.intergation.stat.internal.delegate.impl.SensorsDelegate;
import com.rendator.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StatDelegateCenter implements IStatDelegate {

  /**
   * Registered delegates in insertion order; no two entries share a runtime class.
   */
  private List<IStatDelegate> mDelegates = new ArrayList<>(10);

  /**
   * Built again on every logEvent, so replacing the builder changes the parameters of all later
   * events.
   */
  private BundleBuilder mCommonParameters = BundleBuilder.newBuilder();

  /**
   * Optional; when null, only the common parameters are added to events.
   */
  private DynamicParametersConfiguration mConfiguration;

  /**
   * Private so the only instance is the one held by Holder.
   */
  private StatDelegateCenter() {
    registerDelegate(new FirebaseDelegate());
    registerDelegate(new SensorsDelegate());
  }

  public static StatDelegateCenter get() {
    return Holder.INSTANCE;
  }

  public void configCommonParameters(BundleBuilder parameters) {
    this.mCommonParameters = parameters;
  }


  public void configDynamicParameters(DynamicParametersConfiguration configuration) {
    this.mConfiguration = configuration;
  }


  /**
   * Returns this so registrations can be chained; null and same-class duplicates are ignored.
   */
  public StatDelegateCenter registerDelegate(IStatDelegate delegate) {
    if (delegate == null) {
      return this;
    }

    if (!hasRegister(delegate)) {
      mDelegates.add(delegate);
    }
    return this;
  }


  public void unregisterDelegate(IStatDelegate delegate) {
    if (delegate != null) {
      mDelegates.remove(delegate);
    }
  }


  private boolean hasRegister(IStatDelegate delegate) {
    for (IStatDelegate registered : mDelegates) {
      // Compares fully qualified class names, so a second instance of a class already registered
      // counts as registered even if it is a different object.
      if (StringUtils.equals(registered.getClass().getName(), delegate.getClass().getName())) {
        return true;
      }
    }

    return false;
  }


  @Override
  public void logEvent(String eventName, Bundle bundle) {
    // Events with a null or empty name are dropped before any delegate sees them.
    if (StringUtils.isEmpty(eventName)) {
      return;
    }
    if (bundle == null) {
      bundle = new Bundle();
    }
    // Merged into the caller's own bundle, which is changed in place, and same-named keys the
    // caller set are overwritten.
    bundle.putAll(mCommonParameters.build());
    if (mConfiguration != null) {
      // Applied after the common parameters, so a dynamic value wins over a common one with the
      // same key.
      bundle.putAll(mConfiguration.apply().build());
    }
    // Every delegate gets the same Bundle instance.
    for (IStatDelegate delegate : mDelegates) {
      delegate.logEvent(eventName, bundle);
    }
  }


  public void destroy() {
    mDelegates.clear();
  }

  /**
   * Holder creates the instance the first time get() reads it.
   */
  static class Holder {
    public static final StatDelegateCenter INSTANCE = new StatDelegateCenter();
  }

}
