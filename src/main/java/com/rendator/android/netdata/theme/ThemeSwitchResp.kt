package com.rendator.android.netdata.theme

/**
 * Both fields are non-null without defaults, so callers must always supply them.
 */
data class ThemeSwitchResp(
        var result:Boolean, //	结果	true 成功
        var desc:String //	错误码描述
                )
