/*
 * Has the same callbacks as InitPublishDownloadListener. It updates the Media's state (2 during
 * progress, 1 on success, -1 on failure) and notifies the adapter row at position.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Media
import com.rendator.android.network.DownloadListener

class InitPublishSecondDownloadListener(private val media: Media, private val position: Int, private val activity: PublishTreasureActivity) : DownloadListener {
    override fun onSuccess(url: String) {
        media.url = url
        media.state = 1
        activity.adapter?.notifyItemChanged(position)
    }

    override fun onProgress(progress: Int) {
        media.state = 2
        media.progress = progress
        activity.adapter?.notifyItemChanged(position, "progress")
    }

    /**
     * msg is not kept, so only the state change tells the row that the download failed.
     */
    override fun onFail(msg: String) {
        media.state = -1
        activity.adapter?.notifyItemChanged(position)
    }
}
