/*
 * Ignores every error from its stream, so failures end it silently.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Consumer

object SetTypeErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
