package com.rendator.common.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rendator.common.base.BaseActivity;

import javax.inject.Inject;

/**
 * BaseActivity whose presenter is injected by Dagger in {@link #setupActivityComponent()}, after the
 * route fields are filled and before the init hooks run.
 */
public abstract class MvpBaseActivity<P extends IPresenter> extends BaseActivity implements IView {

    @Inject
    protected P mPresenter;

    /**
     * The same presenter as {@link #mPresenter}, set once it is injected.
     */
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        injectRouteParams(savedInstanceState);
        setupActivityComponent();
        presenter = mPresenter;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
            presenter = null;
        }
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    /**
     * 注入 Dagger 组件
     */
    protected abstract void setupActivityComponent();
}
