/*
 * Error handler for the topic info theme request that ignores every error.
 */
package com.rendator.android.modules.brand

import io.reactivex.functions.Consumer

object TopicInfoErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
    }
}
