/*
 * Holds a uuid plus captcha vendor and style strings, all non-null.
 */
package com.rendator.android.netdata.sms

data class CheckSms(val uuid: String,
                    val captchaVendor: String,
                    val captchaStyle: String)
