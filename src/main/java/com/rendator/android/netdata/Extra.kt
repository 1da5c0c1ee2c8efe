/*
 * Holds an optional URL type and app id, both null by default.
 */
package com.rendator.android.netdata

data class Extra (
    var urltype: String? = null,
    var appid: String? = null
)
