/*
 * RxJava success callback that accepts any value and does nothing with it.
 */
package com.rendator.android.modules.home.fragment

import io.reactivex.functions.Consumer

internal object KKSetupSecondSuccessConsumer : Consumer<Any>{
    override fun accept(response: Any?) {

    }

}
