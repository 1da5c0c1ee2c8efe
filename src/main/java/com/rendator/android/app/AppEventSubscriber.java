/*
 * Turns tagged login and logout events into LoginMessageEvent posts on the greenrobot EventBus,
 * then rechecks the RongIM token. Login also initializes GeTui. The object is registered in
 * attachBaseContext and unregistered in onTerminate.
 */
package com.rendator.android.app;

import android.app.Application;
import android.support.annotation.NonNull;

import com.rendator.android.third.RongIMManager;
import com.rendator.common.base.lifecycle.AppLifecycles;
import com.rendator.common.utils.EventBusUtils;
import com.rendator.common.utils.Utils;
import com.rendator.support.thirdparty.eventbus.event.LoginMessageEvent;
import com.rendator.support.thirdparty.getui.GeTuiManager;

import org.greenrobot.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AppEventSubscriber implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Application base) {
        //这里比 onCreate 先执行
        EventBusUtils.register(this);
    }

    @Override
    public void onCreate(@NonNull Application application) {
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        EventBusUtils.unregister(this);
    }

    /**
     * Only the tag selects this handler, and the event argument is never read.
     */
    @Subscriber(tag = "user_login")
    private void login(Object event) {
        EventBus.getDefault().post(new LoginMessageEvent(true));
        //检查融云 token
        RongIMManager.INSTANCE.checkToken(Utils.getApp());
        GeTuiManager.init(Utils.getApp());
    }

    @Subscriber(tag = "user_logout")
    private void logout(Object event) {
        EventBus.getDefault().post(new LoginMessageEvent(false));
        // Unlike login, logout does not initialize GeTui, but it still runs the token check.
        RongIMManager.INSTANCE.checkToken(Utils.getApp());
    }
}
