/*
 * An empty class with no fields or methods of its own.
 */
package com.rendator.android.model

class TopicDetailModel
