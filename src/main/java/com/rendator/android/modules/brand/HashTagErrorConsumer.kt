/*
 * Error handler for the hash tag theme request; it ignores every error.
 */
package com.rendator.android.modules.brand

import io.reactivex.functions.Consumer

object HashTagErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
    }
}
