/*
 * Supplies the UserApi used by the login presenter, taken from ApiClient's service for that
 * interface.
 */
package com.rendator.support.modules.login.ui.mobilelogin;

import com.rendator.common.network.api.ApiClient;
import com.rendator.support.data.model.api.UserApi;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class MobileLoginModule {

    @Provides
    static UserApi provideUserApi() {
        return ApiClient.getService(UserApi.class);
    }


}
