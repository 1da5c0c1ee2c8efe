/*
 * Mirrors one download's progress into a Media item and refreshes that item's row in the
 * activity's adapter. The state is 2 while progress arrives, 1 on success with the URL stored, and
 * -1 on failure.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Media
import com.rendator.android.network.DownloadListener

/**
 * 初始化发布数据时的图片下载回调
 */

class InitPublishDownloadListener(private val media: Media, private val position: Int, private val activity: PublishTreasureActivity) : DownloadListener {
    override fun onSuccess(url: String) {
        media.url = url
        media.state = 1
        // If the adapter is still null, only the Media changes and no row is redrawn.
        activity.adapter?.notifyItemChanged(position)
    }

    override fun onProgress(progress: Int) {
        media.state = 2
        media.progress = progress
        // The "progress" payload lets the adapter do a partial bind of the row instead of a full
        // rebind.
        activity.adapter?.notifyItemChanged(position, "progress")
    }

    override fun onFail(msg: String) {
        media.state = -1
        activity.adapter?.notifyItemChanged(position)
    }
}
