/*
 * Maps a Throwable to a short Chinese message for the user. It matches the exception type against
 * HTTP, parsing, connection, certificate and timeout failures, and falls back to a generic
 * unknown-error text.
 */
package com.rendator.android.uitl

import android.net.ParseException

import com.google.gson.JsonParseException
import com.rendator.android.network.CustomThrowable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

import retrofit2.HttpException

object ThrowableUtil {

    private val ERROR_HTTP = "网络错误"
    private val ERROR_JSON = "解析错误"
    private val ERROR_UNKNOW = "未知错误"
    private val ERROR_CONNECT = "连接失败"
    private val ERROR_SSL = "证书验证失败"
    private val ERROR_TIME_OUT = "网络超时"

    fun getMessage(t: Throwable): String {
        // Branches are tested top to bottom, so a throwable matching more than one branch gets the
        // first match's message.
        when (t) {
            is HttpException -> {    //HTTP错误
                return ERROR_HTTP
            }
            is JsonParseException, is JSONException, is ParseException -> {    //解析错误
                // This ParseException is the android.net one imported above, not
                // java.text.ParseException.
                return ERROR_JSON
            }
            is ConnectException -> {   //连接失败
                return ERROR_CONNECT
            }
            is SSLHandshakeException -> {   //证书验证失败
                return ERROR_SSL
            }
            is SocketTimeoutException, is TimeoutException -> {  //网络超时
                return ERROR_TIME_OUT
            }
            is CustomThrowable -> {
                // A CustomThrowable shows its own message as is, and falls back to the
                // unknown-error text when that message is null.
                return t.message ?: ERROR_UNKNOW
            }
            else -> {
                return ERROR_UNKNOW
            }
        }
    }
}
