/*
 * Wraps a single required, mutable name string.
 */
package com.rendator.android.network.req

data class TagSearchReq (var name: String)
