/*
 * Activity-scoped presenter for the login screen; it passes the injected view to BasePresenter and
 * keeps the base teardown unchanged.
 */
package com.rendator.support.modules.login.ui.login;

import com.rendator.common.base.mvp.BasePresenter;
import com.rendator.common.base.mvp.scope.ActivityScope;

import javax.inject.Inject;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.View> {

    @Inject
    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
