package com.rendator.common.intergation.stat.internal;

/**
 * Supplies the parameters that change between events; asked again for every event.
 */
public interface DynamicParametersConfiguration {

    BundleBuilder apply();
}
