/*
 * Handles taps on a top icon described by an RTopConfig. It navigates by the config's path, then
 * logs an "app_operation_position" event. That event uses the path, its mapped path code, and the
 * icon name as target name, click point and type. Finally it marks the owning MainFragment.
 */
package com.rendator.android.modules.home.fragment

import android.view.View
import com.rendator.android.netdata.index.RTopConfig
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory

internal class RTopConfigClickListener(private val config: RTopConfig, private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterAgent.navigateByPathCode(config.path)
        StatAgent.logEvent("app_operation_position", BundleBuilder.newBuilder()
                .put("target_path_code", PathMappingFactory.getInstance().getPathCode(config.path))
                .put("target_url", config.path)
                .put("target_name", config.iconName)
                .put("click_point_name", config.iconName)
                .put("type", config.iconName)
                .build())
        // Set only after navigating and logging, so the flag is raised on every tap on this icon.
        fragment.refreshWhenReturn = true
    }
}
