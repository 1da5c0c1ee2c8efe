/*
 * Ignores every Throwable it receives, so the failed stream ends without a crash.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Consumer

object LocateErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
