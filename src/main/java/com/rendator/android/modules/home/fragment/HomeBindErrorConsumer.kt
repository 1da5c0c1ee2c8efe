/*
 * RxJava error callback that accepts a Throwable and does nothing with it.
 */
package com.rendator.android.modules.home.fragment

import io.reactivex.functions.Consumer

internal object HomeBindErrorConsumer : Consumer<Throwable> {
    override fun accept(response: Throwable?) {

    }
}
