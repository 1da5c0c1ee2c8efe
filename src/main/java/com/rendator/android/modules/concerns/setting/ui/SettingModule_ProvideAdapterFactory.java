/*
 * Produces the settings adapter by pulling the View and Model from their providers and calling
 * `SettingModule.provideAdapter`. Each `get` builds a new adapter. Caching happens in the
 * component, which wraps this factory in `DoubleCheck`.
 */
package com.rendator.android.modules.concerns.setting.ui;

import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModule_ProvideAdapterFactory implements Factory<SettingAdapter> {
    private final Provider<SettingContract.View> viewProvider;

    private final Provider<SettingContract.Model> modelProvider;

    public SettingModule_ProvideAdapterFactory(Provider<SettingContract.View> viewProvider,
                                                Provider<SettingContract.Model> modelProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public SettingAdapter get() {
        return provideInstance(viewProvider, modelProvider);
    }

    public static SettingAdapter provideInstance(Provider<SettingContract.View> viewProvider,
                                                    Provider<SettingContract.Model> modelProvider) {
        // Both providers are resolved on every call. With `SettingModel_Factory` as the model
        // provider, each adapter gets a new model and a freshly built item list.
        return proxyProvideAdapter(viewProvider.get(), modelProvider.get());
    }

    public static SettingModule_ProvideAdapterFactory create(
                                                            Provider<SettingContract.View> viewProvider,
                                                            Provider<SettingContract.Model> modelProvider) {
        return new SettingModule_ProvideAdapterFactory(viewProvider, modelProvider);
    }

    public static SettingAdapter proxyProvideAdapter(
            SettingContract.View view, SettingContract.Model model) {
        // A null from `provideAdapter` makes this throw a `NullPointerException` with the message
        // below instead of injecting null.
        return Preconditions.checkNotNull(
                SettingModule.provideAdapter(view, model),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
