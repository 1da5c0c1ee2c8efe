package com.rendator.common.base.mvp;

import android.app.Activity;

import com.rendator.common.intergation.listener.LoadingListener;

/**
 * 视图层，由 {@link MvpBaseActivity} / {@link MvpBaseFragment} 实现
 */
public interface IView extends LoadingListener {

    Activity getAttachActivity();

    void showMessage(String message);
}
