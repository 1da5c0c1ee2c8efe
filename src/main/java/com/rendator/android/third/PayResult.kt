/*
 * Wraps a raw payment result map, keeping only the values under the keys resultStatus, result and
 * memo for the getters; other keys are ignored and a null map leaves all three null.
 */
package com.rendator.android.third

import android.text.TextUtils

class PayResult(rawResult: Map<String, String>?) {

    private var resultStatus: String? = null
    private var result: String? = null
    private var memo: String? = null

    init {

        if (rawResult != null) for (key in rawResult.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult[key]
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult[key]
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult[key]
            }
        }
    }

    override fun toString(): String {
        // Each value sits inside literal braces, so a missing field prints as {null}.
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }

    fun getResultStatus(): String? {
        return resultStatus

    }
    fun getMemo(): String? {
        return memo
    }

    fun getResult(): String? {
        return result
    }
}
