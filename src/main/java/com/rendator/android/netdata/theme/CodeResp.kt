/*
 * Response data class holding one nullable invitation code string.
 */
package com.rendator.android.netdata.theme

data class CodeResp(
        /**
         *  邀请码
         */
        var invitationCode: String?
)
