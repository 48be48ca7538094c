/*
 * Sends a blocking POST on the calling thread and converts the reply into an OrderStatusModel. The
 * request is grouped under the scope's exception handler, tagged, adjusted by the optional block,
 * then handed to the global interceptor before being executed. Converter errors other than
 * cancellations and NetExceptions come back wrapped in a ConvertException holding the response.
 */
package com.ralrovel.ionic.ui.pay

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.ralrovel.ionic.model.OrderStatusModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.postOrderStatus(path: String, tag: Any? = null,
                                   block: (BodyRequest.() -> Unit)? = null): OrderStatusModel {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    // Runs before the interceptor, so the interceptor sees the caller's body and settings.
    if (block != null) request.block()
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<OrderStatusModel>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter()
            .onConvert<OrderStatusModel>(typeOf<OrderStatusModel>().javaType, response) as OrderStatusModel
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Keeps the response attached so callers can inspect what failed to convert.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
