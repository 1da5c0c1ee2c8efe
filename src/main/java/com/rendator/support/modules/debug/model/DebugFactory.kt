/*
 * Supplies the debug screen's fixed rows and option lists. getDebugInfos builds a new mutable list
 * on each call, reading the version, channel, API environment and stored X-Service-Env value at
 * that moment.
 */
package com.rendator.support.modules.debug.model

import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.modules.debug.model.info.DebugInfo

object DebugFactory {

    /**
     * Type 3 rows carry no title or info and occur twice. The type 5 row is the only one given a
     * render route.
     */
    fun getDebugInfos(): MutableList<DebugInfo> = mutableListOf(
            DebugInfo(0, "版本", DataCenter.getAppVersionName()),
            DebugInfo(0, "渠道", DataCenter.getChannel()),
            DebugInfo(1, "Api环境", BaseApiConstant.getEnv()),
            DebugInfo(3),
            DebugInfo(2, "打开H5"),
            DebugInfo(7, "X-Service-Env", XSPUtils.getString("X-Service-Env", "")),
            DebugInfo(3),
            DebugInfo(4, "复制信息"),
            DebugInfo(5, "我的主页", render = "/social/my/home"),
            DebugInfo(8, "视频流"),
            DebugInfo(6, "悬浮窗"))

    /**
     * The names BaseApiConstant.getEnv() reports.
     */
    fun getEnvs(): List<String> = listOf("prod", "demo", "development")

    /**
     * In this order: login info, app info.
     */
    fun getCopy(): List<String> = listOf("登录信息", "App信息")
}
