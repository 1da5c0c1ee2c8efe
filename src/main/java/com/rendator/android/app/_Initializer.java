/*
 * Runs the synchronous startup steps in a fixed order: store the channel, register the named base
 * URLs, set up the router, then an ad-hoc step with an empty body.
 */
package com.rendator.android.app;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendator.common.basic.ChannelManager;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.network.retrofit.domain.RetrofitDomainManager;
import com.rendator.common.utils.Utils;
import com.rendator.support.constants.BaseApiConstant;
import com.rendator.support.data.DataCenter;
import com.rendator.support.modules.update.UpdateAgent;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.concurrent.ThreadPoolExecutor;

class _Initializer {

    public static void init(Context context) {
        initChannel(context);
        initRetrofitDomain();
        initARouter();
        initAdHoc(context);
    }

    //region -------- 渠道 --------
    private static void initChannel(Context context) {
        // The channel is read and stored only when UpdateAgent reports a new version. Otherwise
        // whatever DataCenter already holds is kept.
        if(UpdateAgent.isNewVersion()) {
            DataCenter.setChannel(ChannelManager.getChannel(context, "share"));
        }
    }
    //endregion

    //region -------- Retrofit 多 BaseUrl --------
    private static void initRetrofitDomain() {
        // Registers five named domains. Four come from BaseApiConstant host types, while NEW_URL
        // follows the stored base_url_type, so a saved 2 maps NEW_URL to the QA host.
        RetrofitDomainManager.get()
                .putDomain("JIBZ", BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ))
                .putDomain("ACTIVITY", BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY))
                .putDomain("TEST", BaseApiConstant.baseUrl(BaseApiConstant.HostType.TEST))
                .putDomain("NORMAL", BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL))
                .putDomain("NEW_URL", AppConfigModule.getBaseUrl());
    }
    //endregion

    //region -------- 路由器 --------
    private static void initARouter() {
        // The cast requires GlobalConfig's executor to be a ThreadPoolExecutor, and any other
        // ExecutorService throws ClassCastException here. The executor is set before
        // ARouterAgent.init runs.
        ARouter.setExecutor((ThreadPoolExecutor) GlobalConfig.get().getExecutorService());

        ARouterAgent.init(Utils.getApp());
    }
    //endregion

    private static void initAdHoc(Context context) {

    }

}
