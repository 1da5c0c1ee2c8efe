/*
 * RxJava error consumer that silently drops every Throwable it receives.
 */
package com.rendator.android.modules.topic

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
  override fun accept(obj: Throwable) {
      }
}
