/*
 * Data class that wraps one mutable scene string; equality compares only that field.
 */
package com.rendator.android.network.req

data class EvaluationReq(
    var scene: String
)
