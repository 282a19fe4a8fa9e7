package com.briderix.utility

import com.selmevan.Interface.GetDataService
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import retrofit2.Retrofit

/**
 * The backend access of the privacy screen: its token and its Retrofit service.
 */
class ServiceHelper {

    /**
     * The token the privacy-policy request sends (the same one WebViewActivity sends).
     */
    fun token(): String = MyApplication.getInstance()!!.AllInshow()

    /**
     * A GetDataService on the backend's base URL (Api.baseUrlHolder). Its calls return the raw
     * ResponseBody, so no converter is needed.
     */
    fun getDataService(): GetDataService? =
        Retrofit.Builder()
            .baseUrl(Api.baseUrlHolder.getBaseUrl())
            .build()
            .create(GetDataService::class.java)
}
