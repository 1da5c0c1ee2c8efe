/*
 * Passes true values and drops false ones.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Predicate

object SetTypeIdentityPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean = t
}
