/*
 * Declares the activity-scoped component over MyHomeModule. Its builder binds the MVP view into
 * the graph before build, and inject then fills a MyHomeActivity.
 */
package com.rendator.android.modules.myhome.di;

import com.rendator.android.modules.myhome.ui.MyHomeActivity;
import com.rendator.android.modules.myhome.ui.MyHomeContract;
import com.rendator.android.modules.myhome.ui.MyHomeModule;
import com.rendator.common.base.mvp.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MyHomeModule.class)
public interface MyHomeComponent {

    void inject(MyHomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MyHomeContract.View view);

        MyHomeComponent build();
    }

}
