/*
 * Produces the layout manager for the settings list from the View provider via
 * `SettingModule.provideLayoutManager`. Every `get` creates a new `LinearLayoutManager`; caching
 * is left to the component's `DoubleCheck` wrapper.
 */
package com.rendator.android.modules.concerns.setting.ui;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModule_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final Provider<SettingContract.View> viewProvider;

    public SettingModule_ProvideLayoutManagerFactory(Provider<SettingContract.View> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(viewProvider);
    }

    public static RecyclerView.LayoutManager provideInstance(Provider<SettingContract.View> viewProvider) {
        return proxyProvideLayoutManager(viewProvider.get());
    }

    public static SettingModule_ProvideLayoutManagerFactory create(
                                                                     Provider<SettingContract.View> viewProvider) {
        return new SettingModule_ProvideLayoutManagerFactory(viewProvider);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(SettingContract.View view) {
        // Rejects a null result with a `NullPointerException` rather than handing null to the
        // activity.
        return Preconditions.checkNotNull(
                SettingModule.provideLayoutManager(view),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
