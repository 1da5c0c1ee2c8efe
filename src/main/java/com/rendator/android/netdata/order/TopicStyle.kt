/*
 * Pairs an optional list of button styles with an optional text style; both default to null.
 */
package com.rendator.android.netdata.order

data class TopicStyle(val buttonList: List<ButtonStyle>? = null, val text: TextStyle? = null)
