package com.rendator.common.base.mvp;

import android.content.Context;

import com.rendator.common.base.BaseFragment;

import javax.inject.Inject;

/**
 * BaseFragment whose presenter is injected by Dagger in {@link #setupFragmentComponent()} when it
 * is attached, before the init hooks run.
 */
public abstract class MvpBaseFragment<P extends IPresenter> extends BaseFragment implements IView {

    @Inject
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupFragmentComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    protected void initEvents() {
        initListener();
    }

    protected abstract void initListener();

    /**
     * 注入 Dagger 组件
     */
    protected abstract void setupFragmentComponent();
}
