/*
 * Data class wrapping a replaceable list of Task items, compared by content.
 */
package com.rendator.android.netdata.signin

data class Daily(
        var list: List<Task>
)
