/*
 * Pairs an input string with its keyword list, nested inside Output.
 */
package com.rendator.android.netdata.search

data class AssociateKwResp(
    val input: String,
    val output: Output
) {
    data class Output(
        val kwRes: List<String>
    )
}
