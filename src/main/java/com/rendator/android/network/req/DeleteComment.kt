/*
 * Wraps a comment_id for deletion, which is -1 whenever no id is passed.
 */
package com.rendator.android.network.req

data class DeleteComment(var comment_id: Int = -1)
