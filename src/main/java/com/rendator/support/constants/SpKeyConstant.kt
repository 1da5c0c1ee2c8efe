/*
 * Collects fixed string keys as compile-time constants, each inlined where used.
 */
package com.rendator.support.constants

object SpKeyConstant {
    const val RED_PACKET_RAIN_KEY = "red_packet_rain"

    const val XWS_FIRST_OPEN = "is_first_open"
    const val XWS_NEW_USER_KEY = "is_new_user"
}
