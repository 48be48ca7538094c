/*
 * Sends a POST request synchronously from a coroutine and returns the response converted to
 * TradeModel. The caller's block is applied after the defaults and before NetConfig's global
 * interceptor, so the interceptor has the final say on the request.
 */
package com.ralrovel.ionic.ui.pay

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.ralrovel.ionic.model.TradeModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Executes a POST request on the calling thread and converts the response to [TradeModel].
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postTradeModel(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): TradeModel {
    // Stops before any work with CancellationException when the scope is no longer active.
    ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    // Stores the context's CoroutineExceptionHandler, possibly null, as the request group.
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<TradeModel>())
    // This call blocks the current thread until OkHttp returns a response or throws.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Only converter errors are handled here: cancellation and NetException are rethrown as they
    // are, and anything else, such as a failed cast, becomes a ConvertException with the response.
    return try {
        response.request.converter()
            .onConvert<Any>(typeOf<TradeModel>().javaType, response) as TradeModel
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
