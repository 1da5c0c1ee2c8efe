/*
 * Lets through only values that are not equal, by equals, to the value given at construction.
 */
package com.rendator.android.network.model

import io.reactivex.functions.Predicate

import java.io.Serializable

internal class PostDataPredicate(private val value: Serializable): Predicate<Serializable> {
    override fun test(it: Serializable)=value != it
}
