/*
 * Provides the activity-scoped adapter and layout manager, both built from the View's attached
 * activity. The adapter's rows are read from the model once, when the adapter is created.
 */
package com.rendator.android.modules.concerns.setting.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;
import com.rendator.common.base.mvp.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public abstract class SettingModule {

    @ActivityScope
    @Provides
    static SettingAdapter provideAdapter(SettingContract.View view, SettingContract.Model model) {
        return new SettingAdapter(view.getAttachActivity(), model.getListItems());
    }


    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(SettingContract.View view){
        return new LinearLayoutManager(view.getAttachActivity());
    }
}
