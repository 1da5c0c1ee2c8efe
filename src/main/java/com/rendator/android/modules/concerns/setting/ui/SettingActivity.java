/*
 * The settings screen. It builds its component in `setupActivityComponent` to receive the
 * presenter, adapter and layout manager, then attaches them to the `RecyclerView` in `initView`.
 * `updateUI` only refreshes the adapter, so a refresh redraws the items the adapter already holds
 * rather than rebuilding the list.
 */
package com.rendator.android.modules.concerns.setting.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendator.android.R;
import com.rendator.android.modules.concerns.setting.di.DaggerSettingComponent;
import com.rendator.android.modules.concerns.setting.ui.adapter.SettingAdapter;
import com.rendator.common.base.mvp.MvpBaseActivity;

import javax.inject.Inject;

/**
 * Description: 设置页
 */

@Route(path = "/app/setting")
public class SettingActivity extends MvpBaseActivity<SettingPresenter>
        implements SettingContract.View {

    @Inject
    SettingAdapter adapter;
    @Inject
    RecyclerView.LayoutManager layoutManager;

    RecyclerView recyclerView;

    @Override
    public void setupActivityComponent() {
        // Passes itself as the View. `initRecycler` relies on `adapter` and `layoutManager` having
        // been set by this call first.
        DaggerSettingComponent.builder().view(this).build().inject(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initRecycler();
    }

    private void initRecycler() {
        // The layout returned by `getLayoutId` must contain a `RecyclerView` with id `recycler`,
        // or the calls below fail on null.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.support_activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void updateUI() {
        adapter.notifyDataSetChanged();
    }
}
