/*
 * Supplier that builds a new, default-configured Gson instance on each call.
 */
package com.rendator.android.modules.compose

import com.google.gson.Gson

object GsonFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
