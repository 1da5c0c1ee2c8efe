/*
 * Comment data that keeps camelCase and snake_case copies of several fields, with a getter that
 * returns whichever abstract text is filled.
 */
package com.rendator.android.netdata.theme

data class Comment(
        private var commId: Int?,
        var userId: String?,
        private var commAbstract: String?,
        var commCtime: Int?,
        var commLikeCount: Int?,
        var userName: String?,
        var comm_id: Int?,
        var user_id: String?,
        var comm_abstract: String?,
        var user_name: String?,
        var userAvatar: String?
) {
        // Falls back to the snake_case field when commAbstract is missing
        fun getCommentAbs(): String? {
                // An empty commAbstract also triggers the fallback, so the result can still be
                // null or empty when comm_abstract is.
                if (commAbstract == null || commAbstract == "")
                        return comm_abstract
                return commAbstract
        }
}
