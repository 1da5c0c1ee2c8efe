/*
 * Sets the activity's injected fields from three providers: the presenter through the base
 * activity's injector, then the adapter and the layout manager directly. `injectMembers` calls
 * each provider's `get` once per injection. The static inject methods let a caller assign values
 * it already holds without creating this object.
 */
package com.rendator.android.modules.concerns.setting.ui;

import android.support.v7.widget.RecyclerView;

import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;
import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector
        implements MembersInjector<SettingActivity> {
    private final Provider<SettingPresenter> mPresenterProvider;

    private final Provider<SettingAdapter> mAdapterProvider;
    private final Provider<RecyclerView.LayoutManager> mLayoutManagerProvider;

    public SettingActivity_MembersInjector(
            Provider<SettingPresenter> mPresenterProvider,
            Provider<SettingAdapter> mAdapterProvider,
            Provider<RecyclerView.LayoutManager> mLayoutManagerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mAdapterProvider = mAdapterProvider;
        this.mLayoutManagerProvider = mLayoutManagerProvider;
    }

    public static MembersInjector<SettingActivity> create(
            Provider<SettingPresenter> mPresenterProvider,
            Provider<SettingAdapter> mAdapterProvider,
            Provider<RecyclerView.LayoutManager> mLayoutManagerProvider) {
        return new SettingActivity_MembersInjector(
                mPresenterProvider, mAdapterProvider, mLayoutManagerProvider);
    }

    @Override
    public void injectMembers(SettingActivity instance) {
        // Order follows the class hierarchy: the base activity's presenter field first, then this
        // class's own fields.
        MvpBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectMAdapter(instance, mAdapterProvider.get());
        injectMLayoutManager(instance, mLayoutManagerProvider.get());
    }

    /**
     * Assigns the package-private field directly, which works because this injector shares the
     * activity's package.
     */
    public static void injectMAdapter(SettingActivity instance, SettingAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectMLayoutManager(
            SettingActivity instance, RecyclerView.LayoutManager layoutManager) {
        instance.layoutManager = layoutManager;
    }
}
