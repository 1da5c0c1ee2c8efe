/*
 * Handles taps on the capsule entry. It first navigates by the path in its CapsuleConfig, then
 * logs an "app_operation_position" event. The event carries the path, its mapped path code, and
 * one fixed label used as target name, click point and type alike.
 */
package com.rendator.android.modules.home.fragment

import android.view.View
import com.rendator.android.netdata.index.CapsuleConfig
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory

internal class CapsuleClickListener(private val config: CapsuleConfig) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterAgent.navigateByPathCode(config.path)
        StatAgent.logEvent("app_operation_position", BundleBuilder.newBuilder()
                .put("target_path_code", PathMappingFactory.getInstance().getPathCode(config.path))
                .put("target_url", config.path)
                .put("target_name", "胶囊")
                .put("click_point_name", "胶囊")
                .put("type", "胶囊")
                .build())
    }
}
