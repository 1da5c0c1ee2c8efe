/*
 * Immutable record of four required, non-null strings: icon, title, description and path.
 */
package com.rendator.android.netdata.flower

data class Task(
    val icon: String,
    val title: String,
    val desc: String,
    val path: String
)
