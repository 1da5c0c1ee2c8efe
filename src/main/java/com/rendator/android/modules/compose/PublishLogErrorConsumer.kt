package com.rendator.android.modules.compose

import android.util.Log
import com.rendator.common.basic.util.Logger

import io.reactivex.functions.Consumer

/**
 * Error handler for publish streams. It writes the error's stack trace as a debug line under the "publish" tag.
 */
internal object PublishLogErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.d("publish", Log.getStackTraceString(e))
    }
}
