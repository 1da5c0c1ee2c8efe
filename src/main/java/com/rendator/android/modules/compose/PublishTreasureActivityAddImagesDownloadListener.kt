/*
 * Tracks one added image's download in its Media and redraws the matching adapter row. The state
 * is 2 with progress while loading, 1 with the URL stored on success, and -1 on failure.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Media
import com.rendator.android.network.DownloadListener

/**
 * 添加图片时更新图片状态的回调
 */

class PublishTreasureActivityAddImagesDownloadListener(private val media: Media, private val position: Int, private val activity: PublishTreasureActivity, private val extraIndex: Int): DownloadListener {
    override fun onSuccess(url: String) {
        media.url = url
        media.state = 1
        activity.adapter?.notifyItemChanged(position)
    }

    override fun onProgress(progress: Int) {
        media.state = 2
        media.progress = progress
        // The "progress" payload lets the adapter rebind only part of the row instead of redrawing
        // all of it.
        activity.adapter?.notifyItemChanged(position, "progress")
    }

    override fun onFail(msg: String) {
        media.state = -1
        activity.adapter?.notifyItemChanged(position)
    }
}
