/*
 * Declares the activity-scoped graph for the login screen: its builder binds the screen's view as
 * an instance, and inject supplies LoginActivity with its presenter.
 */
package com.rendator.support.modules.login.di;

import com.rendator.common.base.mvp.scope.ActivityScope;
import com.rendator.support.modules.login.ui.login.LoginActivity;
import com.rendator.support.modules.login.ui.login.LoginContract;
import com.rendator.support.modules.login.ui.login.LoginModule;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = LoginModule.class)
@ActivityScope
public interface LoginComponent {

  void inject(LoginActivity activity);

  @Component.Builder
  interface Builder {

    @BindsInstance
    Builder view(LoginContract.View view);

    LoginComponent build();
  }
}
