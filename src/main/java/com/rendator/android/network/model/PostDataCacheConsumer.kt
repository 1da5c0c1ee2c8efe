/*
 * Writes each emitted Serializable to the disk cache. Every emission goes under the one key fixed
 * when the consumer is built.
 */
package com.rendator.android.network.model

import com.rendator.support.thirdparty.disk.DiskLruCacheHelper

import io.reactivex.functions.Consumer

import java.io.Serializable

internal class PostDataCacheConsumer(private val helper: DiskLruCacheHelper, private val key: String) : Consumer<Serializable> {
    override fun accept(serializable: Serializable) {
        helper.put(key, serializable)
    }
}
