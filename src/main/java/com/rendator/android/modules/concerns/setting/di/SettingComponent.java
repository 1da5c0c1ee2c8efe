/*
 * Declares the settings screen's injector. The View instance is bound through the builder and
 * combined with `SettingModule`'s providers, and `ActivityScope` lets the scoped bindings exist
 * once per built component.
 */
package com.rendator.android.modules.concerns.setting.di;

import com.rendator.android.modules.concerns.setting.ui.SettingActivity;
import com.rendator.android.modules.concerns.setting.ui.SettingContract;
import com.rendator.android.modules.concerns.setting.ui.SettingModule;
import com.rendator.common.base.mvp.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SettingModule.class)
public interface SettingComponent {
    void inject(SettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SettingContract.View view);

        SettingComponent build();
    }
}
