/*
 * RxJava error consumer that discards every Throwable it receives, including null.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Consumer

internal object PublishTreasureErrorConsumer : Consumer<Throwable> {
    override fun accept(p0: Throwable?) {
    }

}
