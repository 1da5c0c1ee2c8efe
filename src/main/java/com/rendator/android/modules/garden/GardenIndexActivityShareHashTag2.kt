package com.rendator.android.modules.garden

import io.reactivex.functions.Consumer

/**
 * An error handler that ignores every throwable, so failures pass silently.
 */
object GardenIndexActivityShareHashTag2 : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
