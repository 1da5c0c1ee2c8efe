/*
 * Serializable flag for whether the user is new; defaults to true.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class IsNewUserBean(val isNew:Boolean? = true):Serializable
