/*
 * Serializable user counts whose fields are var, so they can be changed in place.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class User(var flowers: Int,
                var buyQuota: Int //购买套餐配额
) : Serializable
