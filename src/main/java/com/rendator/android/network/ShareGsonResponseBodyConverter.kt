/*
 * Parses a Retrofit response body with a Gson adapter through a lenient CustomJsonReader, closing
 * the body once reading finishes or throws.
 */
package com.rendator.android.network

import com.google.gson.TypeAdapter
import com.rendator.common.basic.gson.CustomJsonReader
import okhttp3.ResponseBody
import retrofit2.Converter

class ShareGsonResponseBodyConverter<T>(private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody?): T {
        val jsonReader = CustomJsonReader(value?.charStream())
        jsonReader.setLenient(true)
        value.use {
            return adapter.read(jsonReader)
        }
    }
}
