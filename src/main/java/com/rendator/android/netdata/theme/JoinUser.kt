/*
 * Holds a single nullable avatar string that can be reassigned after construction.
 */
package com.rendator.android.netdata.theme

data class JoinUser(var userAvatar: String?)
