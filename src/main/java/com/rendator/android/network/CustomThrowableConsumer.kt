/*
 * Adapts an Rx error consumer: ThrowableUtil turns each Throwable into a message and code, which
 * go to the two-argument accept that subclasses implement.
 */
package com.rendator.android.network

import com.rendator.android.utils.ThrowableUtil

import io.reactivex.functions.Consumer

abstract class CustomThrowableConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        accept(ThrowableUtil.getMessage(throwable), ThrowableUtil.getCode(throwable))
    }

    abstract fun accept(msg: String, code: Int? = -1)
}
