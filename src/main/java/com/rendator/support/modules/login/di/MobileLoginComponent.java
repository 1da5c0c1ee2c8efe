/*
 * Declares the activity-scoped graph for the mobile login screen, drawing on MobileLoginModule;
 * its builder binds the screen's view directly, and inject fills MobileLoginActivity's presenter.
 */
package com.rendator.support.modules.login.di;

import com.rendator.common.base.mvp.scope.ActivityScope;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginActivity;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginContract;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginModule;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = MobileLoginModule.class)
@ActivityScope
public interface MobileLoginComponent {

  void inject(MobileLoginActivity activity);

  @Component.Builder
  interface Builder {

    @BindsInstance
    Builder view(MobileLoginContract.View view);

    MobileLoginComponent build();
  }
}
