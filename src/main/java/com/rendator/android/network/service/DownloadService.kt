/*
 * Declares a single GET whose full address comes from the caller, returning the raw response body
 * so the caller can read and save the file.
 */
package com.rendator.android.network.service

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadService {
    @GET
    fun downloadPic(@Url fileUrl: String): Observable<ResponseBody>
}
