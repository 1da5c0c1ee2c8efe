/*
 * Completion callback with an empty body, so finishing its stream runs nothing.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Action

object OnActivityResultCompleteAction : Action {
    override fun run() {
    }
}
