package com.rendator.common.intergation.stat.internal

import android.os.Bundle
import com.microsoft.appcenter.analytics.Analytics

object AppCenterStatManager {

    fun logEvent(eventName: String) { Analytics.trackEvent(eventName)}

    fun logEvent(eventName: String, params: Bundle) = Analytics.trackEvent(eventName, transfer2Map(params))

    private fun transfer2Map(bundle: Bundle): MutableMap<String, String>{
        val map: MutableMap<String, String> = mutableMapOf()
        val keys = bundle.keySet()
        try {
            // A null or non-String value throws here and stops the loop. The map then keeps only
            // the entries copied before it.
            keys.forEach {
                val value = bundle.get(it) as String
                map.put(it, value)
            }
        }catch (e: Exception){

        }
        return map
    }
}
