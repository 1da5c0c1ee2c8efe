package com.rendator.android.network.model

import com.rendator.support.thirdparty.disk.DiskLruCacheHelper

import io.reactivex.functions.Consumer

import java.io.Serializable

/**
 * As in PostDataConsumer1, every emitted value is stored under the constructor key.
 */
internal class PostDataConsumer3(private val helper: DiskLruCacheHelper, private val key: String) : Consumer<Serializable> {
    override fun accept(serializable: Serializable) {
        helper.put(key, serializable)
    }
}
