package com.rendator.common.base.mvp;

import com.rendator.common.utils.EventBusUtils;

/**
 * Holds the view it was made for; registered on the event bus from construction until
 * {@link #onDestroy()}.
 */
public class BasePresenter<V extends IView> implements IPresenter {

    protected V mRootView;
    protected V view;

    public BasePresenter(V rootView) {
        this.mRootView = rootView;
        this.view = rootView;
        if (useEventBus()) {
            EventBusUtils.register(this);
        }
    }

    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBusUtils.unregister(this);
        }
    }
}
