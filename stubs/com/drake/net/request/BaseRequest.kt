// Stand-in for the drake Net library (not served here): a request under construction. path is joined to
// NetConfig.host unless it starts with "http"; UrlRequest sends no body, BodyRequest sends its body, JSON or form.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.reflect.KType

enum class Method { GET, POST, PUT }

abstract class BaseRequest {
    var path: String? = null
    var group: Any? = null
    var method = Method.GET
    var converter: NetConverter = NetConfig.converter
    val okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient

    fun tag(tag: Any?) { okHttpRequest.tag(tag) }
    fun setHeader(name: String, value: String) { okHttpRequest.header(name, value) }

    protected abstract fun requestBody(): RequestBody?

    open fun buildRequest(): Request {
        val p = path.orEmpty()
        return okHttpRequest.url((if (p.startsWith("http")) p else NetConfig.host + p).toHttpUrl())
            .method(method.name, requestBody())
            .tag(NetConverter::class.java, converter)
            .build()
    }
}

open class UrlRequest : BaseRequest() {
    override fun requestBody(): RequestBody? = null
}

open class BodyRequest : BaseRequest() {
    var body: RequestBody? = null
    private val form = FormBody.Builder()

    init { method = Method.POST }

    /** A form field; a null value is left out. */
    fun param(name: String, value: String?) { if (value != null) form.add(name, value) }

    /** Sends [body] as it is, as JSON. */
    fun json(body: String?) { this.body = body.orEmpty().toRequestBody("application/json; charset=utf-8".toMediaType()) }

    override fun requestBody(): RequestBody = body ?: form.build()
}

/** The converter set on the request when it was built. */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

/** Records the wanted reply type on the request. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)
