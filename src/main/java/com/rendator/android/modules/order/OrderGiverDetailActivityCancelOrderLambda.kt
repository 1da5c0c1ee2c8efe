/*
 * A single shared dialog callback whose only effect is dismissing the dialog passed to it.
 */
package com.rendator.android.modules.order

import android.content.DialogInterface
import kotlin.jvm.internal.Lambda

internal object OrderGiverDetailActivityCancelOrderLambda : Lambda<Unit>(1), (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
