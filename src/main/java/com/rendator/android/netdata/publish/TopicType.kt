/*
 * Declares an empty TopicType class with no members or state.
 */
package com.rendator.android.netdata.publish

class TopicType
