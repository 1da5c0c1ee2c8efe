/*
 * Completion callback that runs nothing when its stream finishes.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Action

object SetViewsCompleteAction: Action {
    override fun run() {
    }
}
