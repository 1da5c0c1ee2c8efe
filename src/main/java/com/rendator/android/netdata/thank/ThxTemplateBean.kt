/*
 * Holds five required strings for one template; unlike the taker types, it is not Serializable.
 */
package com.rendator.android.netdata.thank

data class ThxTemplateBean(
	val templateId: String,
	val templateTitle: String,
	val templateUrl: String,
	val type: String,
	val screenshot: String
)
