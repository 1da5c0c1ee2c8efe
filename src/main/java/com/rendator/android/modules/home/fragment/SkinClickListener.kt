/*
 * Handles taps on the skin entry. It navigates by the BgConfig path, then logs an
 * "app_operation_position" event with the path, its mapped code, and fixed click point and type
 * labels. Unlike the other entries, it sends no target name.
 */
package com.rendator.android.modules.home.fragment

import android.view.View
import com.rendator.android.netdata.index.BgConfig
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory

internal class SkinClickListener(private val config: BgConfig) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterAgent.navigateByPathCode(config.path)
        StatAgent.logEvent("app_operation_position", BundleBuilder.newBuilder()
                .put("target_path_code", PathMappingFactory.getInstance().getPathCode(config.path))
                .put("target_url", config.path)
                .put("click_point_name", "皮肤")
                .put("type", "金刚位")
                .build())
    }
}
