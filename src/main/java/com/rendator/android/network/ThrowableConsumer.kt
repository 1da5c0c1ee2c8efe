/*
 * Reduces any RxJava error to a display message via ThrowableUtil, so subclasses handle only the
 * text.
 */
package com.rendator.android.network

import com.rendator.android.utils.ThrowableUtil
import io.reactivex.functions.Consumer

abstract class ThrowableConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        accept(ThrowableUtil.getMessage(throwable))
    }

    abstract fun accept(msg: String)
}
