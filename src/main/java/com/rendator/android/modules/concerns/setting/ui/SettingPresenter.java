/*
 * Presenter that reacts on the main thread to events tagged `app_clean_cache`. It refreshes the
 * shared adapter and then tells the view to update.
 */
package com.rendator.android.modules.concerns.setting.ui;

import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;
import com.rendator.common.base.mvp.BasePresenter;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SettingPresenter extends BasePresenter<SettingContract.View> {

    @Inject
    SettingAdapter adapter;

    @Inject
    public SettingPresenter(SettingContract.Model model, SettingContract.View rootView) {
        super(rootView);
    }

    @Subscriber(tag = "app_clean_cache", mode = ThreadMode.MAIN)
    public void updateUI(Object event) {
        // `adapter` is set only after construction, by field injection, so this handler expects
        // events to arrive after injection has completed.
        adapter.notifyDataSetChanged();
        view.updateUI();
    }


}
