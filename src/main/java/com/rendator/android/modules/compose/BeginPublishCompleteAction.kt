/*
 * RxJava completion callback that does nothing when its stream finishes.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Action

object BeginPublishCompleteAction: Action {
    override fun run() {
    }
}
