/*
 * Presenter teardown hook, called by the MVP base activity and fragment in onDestroy.
 */
package com.rendator.common.base.mvp;

public interface IPresenter {

    /**
     * 页面销毁时调用
     */
    void onDestroy();
}
