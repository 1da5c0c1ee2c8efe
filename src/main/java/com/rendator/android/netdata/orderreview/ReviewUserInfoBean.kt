/*
 * Holds one nullable Int user flag, which is null until set.
 */
package com.rendator.android.netdata.orderreview

class ReviewUserInfoBean {
   var user_is_privite_sms: Int? = null
}
