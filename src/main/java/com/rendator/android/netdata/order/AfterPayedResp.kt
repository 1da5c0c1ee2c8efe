/*
 * Pairs a flag for showing merchant windows with a RulePayed value.
 */
package com.rendator.android.netdata.order

data class AfterPayedResp(var showMerchantWindows:Boolean,var rulePayed:RulePayed)
