/*
 * Response data class with one flag reporting whether the check passed.
 */
package com.rendator.android.netdata.theme

data class CheckResp(
    /**
     *true通过  false不通过
     */
    var pass: Boolean
)
