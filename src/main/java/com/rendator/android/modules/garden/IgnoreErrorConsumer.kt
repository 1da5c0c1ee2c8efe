/*
 * RxJava error consumer that discards every throwable, so subscriptions using it fail silently.
 */
package com.rendator.android.modules.garden

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
