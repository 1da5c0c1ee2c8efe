/*
 * Callbacks for a download's success with a URL, failure with a message, and progress.
 */
package com.rendator.android.network

interface DownloadListener {

    fun onSuccess(url: String)
    fun onFail(msg: String)
    fun onProgress(progress: Int)
}
