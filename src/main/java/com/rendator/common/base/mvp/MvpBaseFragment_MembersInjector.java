/*
 * Dagger members injector that writes one presenter from its provider into MvpBaseFragment's
 * protected field, which it can reach because both sit in the same package.
 */
package com.rendator.common.base.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of MvpBaseFragment. Components of the subclasses call the static inject
 * method directly.
 */
public final class MvpBaseFragment_MembersInjector<P extends IPresenter>
        implements MembersInjector<MvpBaseFragment<P>> {
    private final Provider<P> mPresenterProvider;

    public MvpBaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<MvpBaseFragment<P>> create(
            Provider<P> mPresenterProvider) {
        return new MvpBaseFragment_MembersInjector<P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(MvpBaseFragment<P> instance) {
        // get() runs on every call, so the provider's scope decides whether fragments share one
        // presenter.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <P extends IPresenter> void injectMPresenter(MvpBaseFragment<P> instance, P mPresenter) {
        // This is a plain assignment, and a null value here makes the fragment's onDestroy skip
        // presenter teardown.
        instance.mPresenter = mPresenter;
    }
}
