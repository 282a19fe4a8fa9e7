/*
 * Declares the Retrofit endpoints as unexecuted Call objects whose reply body stays raw, so
 * callers parse each response themselves. Every path is relative, so the Retrofit instance's base
 * URL supplies the host. The form-encoded methods send their key-value pairs as the request body.
 */
package com.selmevan.Interface;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.HashMap;

/**
 * Five methods share one shape: a string-to-string map goes to the named path, and the reply is
 * typed as ResponseBody.
 */
public interface GetDataService {
   @FormUrlEncoded
   @POST("ads")
   Call<ResponseBody> getJsonUpdate(@FieldMap HashMap<String, String> fields);

   @FormUrlEncoded
   @POST("updates")
   Call<ResponseBody> getAllUpdate(@FieldMap HashMap<String, String> fields);

   @FormUrlEncoded
   @POST("install")
   Call<ResponseBody> getInstall(@FieldMap HashMap<String, String> fields);

   @FormUrlEncoded
   @POST("appshare")
   Call<ResponseBody> getShareApp(@FieldMap HashMap<String, String> fields);

   @FormUrlEncoded
   @POST("pages/privacy-policy")
   Call<ResponseBody> getPrivacypolicy(@FieldMap HashMap<String, String> fields);

   /**
    * Sends four form fields, with each int written as its decimal text, so 7 becomes company_no=7.
    */
   @FormUrlEncoded
   @POST("retrofit-demo.php")
   Call<ResponseBody> getEmployeeData(@Field("company_no") int companyNo, @Field("company_no1") String companyNo1, @Field("company_no2") int companyNo2, @Field("company_no3") int companyNo3);

   /**
    * Same path as the form POST above, but company_no travels in the query string.
    */
   @GET("retrofit-demo.php")
   Call<ResponseBody> getEmployee(@Query("company_no") int companyNo);

   @Multipart
   @POST("retrofit-demo.php")
   Call<ResponseBody> getMultiPart(@Part MultipartBody.Part part);
}
