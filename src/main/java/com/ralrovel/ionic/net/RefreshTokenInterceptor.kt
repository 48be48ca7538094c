package com.ralrovel.ionic.net

import com.ralrovel.ionic.model.CommonModel
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RefreshTokenInterceptor : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        // The lock is the class object, so checks from every instance run one at a time.
        synchronized(RefreshTokenInterceptor::class.java) {
            val bodyString = response.body?.string()
            // string() used up the body: pass on a copy of the text so the converter can still read it
            response = response.newBuilder().body((bodyString ?: "").toResponseBody(response.body?.contentType())).build()
            val gson = Gson()
            val commonModel = gson.fromJson(bodyString, CommonModel::class.java)
            // Repeat the same request for these result codes
            if (commonModel.resultCode.equals("1888")){
                // Only one retry; the second response is returned even if it carries the same
                // code.
                response = chain.proceed(request)
            }
            else if(commonModel.resultCode.equals("1999")){
                response = chain.proceed(request)
            }
        }
        return response
    }



}
