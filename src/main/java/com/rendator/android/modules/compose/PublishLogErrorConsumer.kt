package com.rendator.android.modules.compose

import com.rendator.common.basic.util.Logger

import io.reactivex.functions.Consumer

/**
 * Error handler for publish streams. It writes a fixed debug line under the "publish" tag.
 */
internal object PublishLogErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.d("publish", "message")
    }
}
