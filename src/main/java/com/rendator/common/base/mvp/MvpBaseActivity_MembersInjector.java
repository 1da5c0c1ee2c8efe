/*
 * Dagger members injector that writes one presenter from its provider into MvpBaseActivity's
 * protected field, which it can reach because both sit in the same package.
 */
package com.rendator.common.base.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of MvpBaseActivity. Components of the subclasses call the static inject
 * method directly.
 */
public final class MvpBaseActivity_MembersInjector<P extends IPresenter>
        implements MembersInjector<MvpBaseActivity<P>> {
    private final Provider<P> mPresenterProvider;

    public MvpBaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<MvpBaseActivity<P>> create(
            Provider<P> mPresenterProvider) {
        return new MvpBaseActivity_MembersInjector<P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(MvpBaseActivity<P> instance) {
        // get() runs on every injection, so the provider's scope decides whether activities share
        // a presenter.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <P extends IPresenter> void injectMPresenter(MvpBaseActivity<P> instance, P mPresenter) {
        // This must run within setupActivityComponent, because onCreate copies this field into
        // presenter right after.
        instance.mPresenter = mPresenter;
    }
}
