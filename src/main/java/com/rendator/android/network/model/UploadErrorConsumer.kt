/*
 * Takes an upload error and does nothing with it.
 */
package com.rendator.android.network.model

import io.reactivex.functions.Consumer

internal object UploadErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
