/*
 * Error consumer that ignores every Throwable, so a failed stream ends silently.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Consumer

object CategoryRecommendErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
