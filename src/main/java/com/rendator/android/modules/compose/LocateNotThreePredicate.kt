/*
 * Filter that passes every integer except 3. For example, 2 passes and 3 is dropped.
 */
package com.rendator.android.modules.compose

import io.reactivex.functions.Predicate

object LocateNotThreePredicate : Predicate<Int> {
    override fun test(t: Int): Boolean = t != 3
}
