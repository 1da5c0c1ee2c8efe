/*
 * Immutable record of six required integers named one through six, compared field by field.
 */
package com.rendator.android.netdata.flower

data class signFlower(
        val one: Int ,
        val two: Int ,
        val three: Int ,
        val four: Int ,
        val five: Int ,
        val six: Int
)
