/*
 * Maps a download response to its raw byte stream, leaving the reading and closing of it to the
 * subscriber.
 */
package com.rendator.android.network.model

import io.reactivex.functions.Function

import java.io.InputStream

import okhttp3.ResponseBody

internal object DownloadPicMapper : Function<ResponseBody, InputStream> {
    override fun apply(it: ResponseBody): InputStream = it.byteStream()
}
