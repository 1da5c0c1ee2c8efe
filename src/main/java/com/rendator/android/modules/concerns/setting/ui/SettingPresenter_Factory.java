/*
 * Creates a `SettingPresenter` by constructor injection, then sets its adapter field. `get`
 * resolves the model, view and adapter providers on each call, so every `get` returns a new
 * presenter. `newSettingPresenter` skips the adapter step and leaves that field to the caller, as
 * the component does through `SettingPresenter_MembersInjector`.
 */
package com.rendator.android.modules.concerns.setting.ui;

import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
    private final Provider<SettingContract.Model> modelProvider;

    private final Provider<SettingContract.View> rootViewProvider;

    private final Provider<SettingAdapter> mAdapterProvider;

    public SettingPresenter_Factory(Provider<SettingContract.Model> modelProvider,
                                                            Provider<SettingContract.View> rootViewProvider,
                                                            Provider<SettingAdapter> mAdapterProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    @Override
    public SettingPresenter get() {
        return provideInstance(modelProvider, rootViewProvider, mAdapterProvider);
    }

    public static SettingPresenter provideInstance(Provider<SettingContract.Model> modelProvider,
                                                                               Provider<SettingContract.View> rootViewProvider,
                                                                               Provider<SettingAdapter> mAdapterProvider) {
        // The constructor runs first because the adapter is a field rather than a constructor
        // parameter, and `injectMAdapter` can only set it on an existing instance.
        SettingPresenter instance =
                new SettingPresenter(modelProvider.get(), rootViewProvider.get());
        SettingPresenter_MembersInjector.injectMAdapter(instance, mAdapterProvider.get());
        return instance;
    }

    public static SettingPresenter_Factory create(
                                                                                Provider<SettingContract.Model> modelProvider,
                                                                                Provider<SettingContract.View> rootViewProvider,
                                                                                Provider<SettingAdapter> mAdapterProvider) {
        return new SettingPresenter_Factory(modelProvider, rootViewProvider, mAdapterProvider);
    }

    /**
     * Returns a presenter whose adapter stays null until it is injected separately.
     */
    public static SettingPresenter newSettingPresenter(
            SettingContract.Model model, SettingContract.View rootView) {
        return new SettingPresenter(model, rootView);
    }
}
