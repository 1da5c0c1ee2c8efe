/*
 * Runs the deferred startup steps: initializes GeTui push, sends user info through SensorManager,
 * starts Fabric, then sets up statistics. The statistics setup has three parts. Common parameters
 * are captured once, when setup runs. Dynamic parameters are rebuilt by a callback. A Sensors
 * super-property callback adds the current and previous route path codes.
 */
package com.rendator.android.app;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.rendator.android.third.SensorManager;
import com.rendator.common.intergation.stat.StatAgent;
import com.rendator.common.intergation.stat.internal.BundleBuilder;
import com.rendator.common.intergation.stat.internal.DynamicParametersConfiguration;
import com.rendator.common.utils.DateUtils;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.fabric.FabricAgent;
import com.rendator.support.thirdparty.getui.GeTuiManager;

import org.json.JSONException;
import org.json.JSONObject;

class _LazyInitializer {

    public static void init(Context context) {
        // GeTui is also initialized again by AppEventSubscriber's login handler.
        GeTuiManager.init(context);
        SensorManager.INSTANCE.userInfo();
        FabricAgent.init(context);

        initStat();
    }

    //region -------- 统计 --------
    private static void initStat() {
        //配置通用参数
        StatAgent.configCommonParameters(BundleBuilder.newBuilder()
                .put("xws_platForm", "Android")
                .put("xws_distinct_id", DataCenter.getDeviceId())
                .put("xws_channel", DataCenter.getChannel())
                .put("xws_app_version", DataCenter.getAppVersionName()));

        //配置动态参数
        StatAgent.configDynamicParameters(new DynamicParametersConfiguration() {
            @Override
            public BundleBuilder apply() {
                // A new bundle is built on each call, so login state, user id and time reflect
                // that moment. xws_user_name becomes an empty string when getUserInfo returns
                // null.
                return BundleBuilder.newBuilder()
                        .put("xws_is_login", DataCenter.isLogin())
                        .put("xws_user_id", DataCenter.getUserId())
                        .put("xws_user_name", DataCenter.getUserInfo() == null ? "" : DataCenter.getUserInfo().getUserName())
                        .put("xws_time", DateUtils.getCurrentTime());
            }
        });


        //注册一个动态属性，每次发布事件的时候都会被调用，动态生成属性
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                JSONObject properties = new JSONObject();
                // If either put throws JSONException, the stack trace is printed and null is
                // returned instead of a partly filled object.
                try {
                    properties.put("xws_path_code", ARouterAgent.getPathCode());
                    properties.put("xws_previous_path_code", ARouterAgent.getPrePathCode());
                    return properties;
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    return null;
                }
            }
        });
    }
    //endregion

}
