/*
 * Handles the reply to a poster generation request. A failed call, or a reply whose "success" flag
 * isn't true, shows a fixed toast. Otherwise the poster URL opens on the share poster screen.
 */
package com.rendator.android.modules.brand

import com.rendator.android.utils.showToast
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent
import org.json.JSONObject

class ReduceFlowerCallback : JsonResponseCallback() {
    override fun onFailure(statusCode: Int, errorMsg: String) {
        showToast("生成失败")
    }

    override fun onSuccess(statusCode: Int, response: JSONObject) {
        if (response.optBoolean("success")) {
            val posterId = response.optJSONObject("data").optInt("poster_id")
            // Poster id 7 gives the normal host base URL followed by
            // "/poster/timeline/?poster_id=7&poster.jpg". A missing id becomes 0.
            val url = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "/poster/timeline/?poster_id=" + posterId + "&poster.jpg"
            ARouterAgent.build("/app/share_poster")
                    .withString("type", "poster")
                    .withString("url", url)
                    .navigation()
        } else {
            showToast("生成失败")
        }
    }
}
