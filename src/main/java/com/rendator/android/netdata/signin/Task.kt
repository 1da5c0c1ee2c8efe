/*
 * Mutable holder for one task entry; data-class equality, hashing and copy cover all nine
 * properties.
 */
package com.rendator.android.netdata.signin

data class Task(
        var title: String,
        var desc: String,
        var code: Int,
        var range: String,
        var button: String,
        var action: String,
        var path: String,
        var completed: Boolean,
        var head: String
)
