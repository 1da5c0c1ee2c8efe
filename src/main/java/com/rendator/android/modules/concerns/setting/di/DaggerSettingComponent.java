/*
 * Builds the settings screen's object graph. The builder takes the activity as its View,
 * `initialize` wraps that view in providers, and `inject` fills the activity's presenter, adapter
 * and layout manager. The adapter and layout manager providers are wrapped in `DoubleCheck`, so
 * one component instance creates each of them once and hands the same adapter to both the activity
 * and the presenter. The presenter itself is built new on each `inject` call, with a new
 * `SettingModel`. `view` must be called on the builder before `build`, or `build` throws.
 */
package com.rendator.android.modules.concerns.setting.di;

import android.support.v7.widget.RecyclerView;

import com.rendator.android.modules.concerns.setting.model.SettingModel;
import com.rendator.android.modules.concerns.setting.model.SettingModel_Factory;
import com.rendator.android.modules.concerns.setting.ui.SettingActivity;
import com.rendator.android.modules.concerns.setting.ui.SettingActivity_MembersInjector;
import com.rendator.android.modules.concerns.setting.ui.SettingContract;
import com.rendator.android.modules.concerns.setting.ui.SettingModule_ProvideAdapterFactory;
import com.rendator.android.modules.concerns.setting.ui.SettingModule_ProvideLayoutManagerFactory;
import com.rendator.android.modules.concerns.setting.ui.SettingPresenter;
import com.rendator.android.modules.concerns.setting.ui.SettingPresenter_Factory;
import com.rendator.android.modules.concerns.setting.ui.SettingPresenter_MembersInjector;
import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;
import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingComponent implements SettingComponent {

    private Provider<SettingContract.View> viewProvider;

    private Provider<SettingAdapter> provideAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    /**
     * Raw view kept alongside `viewProvider` because `getSettingPresenter` passes the instance
     * straight to the presenter's constructor instead of going through a provider.
     */
    private SettingContract.View view;

    private DaggerSettingComponent(Builder builder) {
        initialize(builder);
    }

    public static SettingComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SettingActivity activity) {
        injectSettingActivity(activity);
    }

    /**
     * Constructs the presenter with its own new `SettingModel`, not the model the adapter's rows
     * came from, then sets the shared adapter on it.
     */
    private SettingPresenter getSettingPresenter() {
        return injectSettingPresenter(
                SettingPresenter_Factory.newSettingPresenter(
                        new SettingModel(), view));
    }

    private void initialize(final Builder builder) {
        this.view = builder.view;
        this.viewProvider = InstanceFactory.create(builder.view);
        // `DoubleCheck` caches the first adapter built, so later `get` calls from
        // `injectSettingPresenter` and `injectSettingActivity` return that same object. The
        // adapter reads its rows from a `SettingModel` only once, at that first call.
        this.provideAdapterProvider =
        DoubleCheck.provider(
                SettingModule_ProvideAdapterFactory.create(
                        viewProvider, (Provider) SettingModel_Factory.create()));
        this.provideLayoutManagerProvider =
                DoubleCheck.provider(SettingModule_ProvideLayoutManagerFactory.create(viewProvider));
    }

    private SettingPresenter injectSettingPresenter(SettingPresenter instance) {
        SettingPresenter_MembersInjector.injectMAdapter(
                instance, provideAdapterProvider.get());
        return instance;
    }

    private SettingActivity injectSettingActivity(SettingActivity instance) {
        // The presenter is built first. Building it calls `provideAdapterProvider.get()`, so the
        // adapter and its item list are created here, before the activity's own adapter field is
        // set to that same cached instance.
        MvpBaseActivity_MembersInjector.injectMPresenter(
                instance, getSettingPresenter());
        SettingActivity_MembersInjector.injectMAdapter(
                instance, provideAdapterProvider.get());
        SettingActivity_MembersInjector.injectMLayoutManager(
                instance, provideLayoutManagerProvider.get());
        return instance;
    }

    private static final class Builder implements SettingComponent.Builder {
        private SettingContract.View view;

        @Override
        public SettingComponent build() {
            // `Builder.view` rejects null, so this check fires only when `view` was never called
            // before `build`.
            if (view == null) {
                throw new IllegalStateException(
                        SettingContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingComponent(this);
        }

        @Override
        public Builder view(SettingContract.View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }
}
