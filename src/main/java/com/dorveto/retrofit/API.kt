/*
 * Retrofit service whose methods each return an unexecuted Call yielding a raw ResponseBody for
 * the caller to parse.
 */
package com.dorveto.retrofit

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.util.HashMap

interface API {
    /**
     * The path argument fills the relative URL; each partMap key becomes a part name sent
     * alongside the file part.
     */
    @Multipart
    @POST("{path}")
    fun uploadFile(@Path("path") path: String,
                   @Part file: MultipartBody.Part,
                   @PartMap partMap: HashMap<String, RequestBody>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("{path}")
    fun getData(@Path("path") path: String,
                @FieldMap partMap: HashMap<String, String>): Call<ResponseBody>

    @GET
    @Streaming
    fun downloadFileByUrl(@Url fileUrl: String): Call<ResponseBody>
}
