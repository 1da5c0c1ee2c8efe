/*
 * Turns a network Throwable into a user-facing message and a numeric code. For CustomThrowable,
 * getMessage may also log out through DataCenter and open the login route, so calling it can have
 * side effects.
 */
package com.rendator.android.utils

import android.net.ParseException

import com.google.gson.JsonParseException
import com.rendator.android.network.CustomThrowable
import com.rendator.common.basic.util.Logger
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

import retrofit2.HttpException

object ThrowableUtil {
    private const val ERROR_HTTP = "网络错误"
    private const val ERROR_JSON = "解析错误"
    private const val ERROR_CONNECT = "连接失败"
    private const val ERROR_SSL = "证书验证失败"
    private const val ERROR_TIME_OUT = "网络超时"
    private const val ERROR_BOUNDS = "数组越界"
    private const val ERROR_UNKNOW = "未知错误"
    /**
     * Branches are tested in order and the first match wins; a null t matches none and gets the
     * unknown-error text.
     */
    fun getMessage(t: Throwable?): String {
        Logger.i("error--message----=$t")
        var message = ""
        when (t) {
            is HttpException -> message = ERROR_HTTP
            is JsonParseException -> message = ERROR_JSON
            is JSONException -> message = ERROR_JSON
            is ParseException -> message = ERROR_JSON
            is ConnectException -> message = ERROR_CONNECT
            is SSLHandshakeException -> message = ERROR_SSL
            is SocketTimeoutException -> message = ERROR_TIME_OUT
            is TimeoutException -> message = ERROR_TIME_OUT
            is IndexOutOfBoundsException ->  message = ERROR_BOUNDS
            is CustomThrowable -> {
                // A missing code becomes 0, which is outside both ranges, so no logout happens.
                val code = t.code ?: 0
                // Codes 4000..6000 end the session; 4000..5000 also require a new login
                if (code in 4000..6000) {
                    DataCenter.logout()
                    // Code 4500 logs out and opens login, 5500 only logs out, and 6001 does
                    // neither.
                    if (code in 4000..5000) {
                        ARouterAgent.build("/support/login").navigation()
                    }
                }
                // The exception's own message is used when present, otherwise a fixed fallback.
                message = t.message?:"处理错误"
            }
            else -> message = ERROR_UNKNOW
        }

        return message
    }

    fun getCode(t: Throwable?): Int {
        // -1 is returned for null, for other throwable types, and for a CustomThrowable without a
        // code.
        var code = -1
        if (t != null && t is CustomThrowable) {
            code = t.code ?: code
        }
        return code
    }
}
