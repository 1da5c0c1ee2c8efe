/*
 * Forwards analytics events to App Center. Bundle parameters are first flattened into a string
 * map.
 */
package com.rendator.common.intergation.stat.internal

import android.os.Bundle
import com.microsoft.appcenter.analytics.Analytics

object AppCenterStatManager {

    fun logEvent(eventName: String) { Analytics.trackEvent(eventName)}

    fun logEvent(eventName: String, params: Bundle) = Analytics.trackEvent(eventName, transfer2Map(params))

    private fun transfer2Map(bundle: Bundle): MutableMap<String, String>{
        val map: MutableMap<String, String> = mutableMapOf()
        val keys = bundle.keySet()
        // If an exception is thrown, copying stops and the entries copied so far are still sent.
        try {
            // Values are copied as text; a null value is skipped and the loop goes on.
            keys.forEach {
                val value = bundle.get(it)?.toString() ?: return@forEach
                map.put(it, value)
            }
        }catch (e: Exception){

        }
        return map
    }
}
