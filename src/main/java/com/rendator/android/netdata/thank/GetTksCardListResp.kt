/*
 * Holds a mutable list of ThxTemplateBean entries and an optional hashtag that defaults to null.
 */
package com.rendator.android.netdata.thank

data class GetTksCardListResp(var templateList: ArrayList<ThxTemplateBean>,var thxHashTag:String ?= null)
