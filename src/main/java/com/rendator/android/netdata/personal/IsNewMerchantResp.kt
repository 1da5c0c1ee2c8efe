/*
 * Plain class without data-class equality; isMerchant starts false until reassigned.
 */
package com.rendator.android.netdata.personal

class IsNewMerchantResp{
    var isMerchant:Boolean = false
}
