// Stand-in for the drake Net library (not served here): the request functions used inside coroutine scopes. Each
// sends over OkHttp on an IO thread and returns a Deferred of the converted reply.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

inline fun <reified M> CoroutineScope.Get(path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null): Deferred<M> =
    send(UrlRequest().apply { method = Method.GET }, path, tag, typeOf<M>(), block)

inline fun <reified M> CoroutineScope.Post(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    send(BodyRequest().apply { method = Method.POST }, path, tag, typeOf<M>(), block)

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal fun <M, R : BaseRequest> CoroutineScope.send(request: R, path: String, tag: Any?, type: KType, block: (R.() -> Unit)?): Deferred<M> {
    // A supervisor child: a failed request reaches the caller only through await(), but cancelling the caller's
    // scope still cancels the request.
    val supervisor = SupervisorJob(coroutineContext[Job])
    val deferred = async(Dispatchers.IO + supervisor) {
        coroutineContext.ensureActive()
        request.path = path
        request.group = coroutineContext[CoroutineExceptionHandler]
        request.tag(tag)
        block?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(type)
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        @Suppress("UNCHECKED_CAST")
        try {
            response.request.converter().onConvert<M>(type.javaType, response) as M
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        } finally {
            response.close()
        }
    }
    supervisor.complete()
    return NetDeferred(deferred)
}
