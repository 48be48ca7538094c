// Stand-in for the drake Net library (not served here): global settings of the HTTP layer (host, OkHttp client,
// request interceptor, converter, loading-dialog factory), filled by initialize().
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetDialogFactory
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Application
    /** Joined in front of every request path that does not start with "http". */
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var requestInterceptor: RequestInterceptor? = null
    var converter: NetConverter = NetConverter.DEFAULT
    var dialogFactory: NetDialogFactory = NetDialogFactory.DEFAULT

    /** The builder block may add OkHttp interceptors and call the setters in com.drake.net.okhttp. */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
