/*
 * Fills the presenter's adapter field in one of two ways: from a stored provider in
 * `injectMembers`, or from a value the caller already holds through the static `injectMAdapter`.
 * The component and the presenter factory use the static form.
 */
package com.rendator.android.modules.concerns.setting.ui;

import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPresenter_MembersInjector
        implements MembersInjector<SettingPresenter> {
    private final Provider<SettingAdapter> mAdapterProvider;

    public SettingPresenter_MembersInjector(
            Provider<SettingAdapter> mAdapterProvider) {
        this.mAdapterProvider = mAdapterProvider;
    }

    public static MembersInjector<SettingPresenter> create(
            Provider<SettingAdapter> mAdapterProvider) {
        return new SettingPresenter_MembersInjector(mAdapterProvider);
    }

    @Override
    public void injectMembers(SettingPresenter instance) {
        injectMAdapter(instance, mAdapterProvider.get());
    }

    public static void injectMAdapter(
            SettingPresenter instance, SettingAdapter adapter) {
        // Direct assignment works because the field is package-private and this class shares the
        // presenter's package.
        instance.adapter = adapter;
    }
}
