package com.welritec.Application

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Each path below is resolved against BASE_URL, so "contents" is requested as BASE_URL plus
 * "contents".
 */
interface Api {
    @FormUrlEncoded
    @POST("contents")
    fun getContent(
            @FieldMap params: HashMap<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("update")
    fun getPromo(
        @FieldMap params: HashMap<String, String>): Call<ResponseBody>

    /**
     * Unlike the other calls, this sends a single "token" form field instead of a caller-built
     * map.
     */
    @FormUrlEncoded
    @POST("updates")
    fun getUpdate(
            @Field("token") param: String
    ): Call<ResponseBody>

    /**
     * apiValue is inserted as it is (encoded = true), so a "/" in it, as in "search/tags/name",
     * separates path segments. Retrofit URL-encodes ContId, so a "/" inside it stays within its
     * own segment and a space becomes "%20".
     */
    @FormUrlEncoded
    @POST("{apiValue}/{ContId}")
    fun callLike(
            @Path("apiValue", encoded = true) apiValueType: String, @Path("ContId") contentId: String, @FieldMap params: HashMap<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("categories")
    fun getHashCategory(@FieldMap params: HashMap<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("newcategories")
    fun getCategory(@FieldMap params: HashMap<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("languages")
    fun getLanguage(@FieldMap params: HashMap<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("subcategories")
    fun getHashSubCategory(@FieldMap params: HashMap<String, String>): Call<ResponseBody>

    /**
     * This posts to the same "contents" endpoint as getContent; only the caller's params differ.
     */
    @FormUrlEncoded
    @POST("contents")
    fun getLatestPopulerList(@FieldMap params: HashMap<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("pages/privacy-policy")
    fun callPrivacy(
        @FieldMap params: HashMap<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("install")
    fun installApi(
        @FieldMap params: HashMap<String, String>): Call<ResponseBody>

    companion object {
        // Retrofit requires a base URL that ends in "/", or building the client throws.
        val BASE_URL = "https://backend.example/api/applications/"
    }

    /**
     * The one setting for the backend's root: the system property "backend.url" when it is set,
     * else the default given (BASE_URL for this API).
     */
    object baseUrlHolder {
        fun getBaseUrl(): String = getBaseUrl(BASE_URL)

        fun getBaseUrl(default: String): String = System.getProperty("backend.url") ?: default
    }
}
