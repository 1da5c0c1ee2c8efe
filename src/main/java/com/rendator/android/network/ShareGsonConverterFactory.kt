/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with one
 * shared Gson instance, by default the app-wide one from GsonManager. It returns a converter for
 * every type, so once it is registered with Retrofit, factories added after it are never consulted
 * for body conversion.
 */
package com.rendator.android.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.rendator.common.basic.gson.GsonManager
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ShareGsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    @Suppress("UNCHECKED_CAST")
    override fun requestBodyConverter(type: Type?, parameterAnnotations: Array<Annotation>?, methodAnnotations: Array<Annotation>?, retrofit: Retrofit?): Converter<*, RequestBody> {
        // The adapter is cast to TypeAdapter<Any> because the type is known only at runtime, and
        // Retrofit passes values of the matching type.
        return ShareRequestBodyConverter(gson, gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return ShareGsonResponseBodyConverter(adapter as TypeAdapter<Any>)
    }

    companion object {

        fun create(): ShareGsonConverterFactory {
            val gson = GsonManager.getGson()
            return create(gson)
        }

        fun create(gson: Gson): ShareGsonConverterFactory {
            return ShareGsonConverterFactory(gson)
        }
    }
}
