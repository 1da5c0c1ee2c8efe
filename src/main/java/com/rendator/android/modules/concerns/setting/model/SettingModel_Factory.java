/*
 * Supplies `SettingModel` instances through one shared, stateless factory object. `get`,
 * `provideInstance` and `newSettingModel` each create a new `SettingModel`, so nothing is cached
 * here.
 */
package com.rendator.android.modules.concerns.setting.model;

import dagger.internal.Factory;

public final class SettingModel_Factory implements Factory<SettingModel> {
    private static final SettingModel_Factory INSTANCE = new SettingModel_Factory();

    @Override
    public SettingModel get() {
        return provideInstance();
    }

    public static SettingModel provideInstance() {
        return new SettingModel();
    }

    public static SettingModel_Factory create() {
        return INSTANCE;
    }

    public static SettingModel newSettingModel() {
        return new SettingModel();
    }
}
