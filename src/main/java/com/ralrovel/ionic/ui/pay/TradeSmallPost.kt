/*
 * Performs a synchronous POST and converts the reply into a TradeSmallModel. The request is set up
 * with path, method, the scope's exception handler as its group and the tag, adjusted by the
 * optional block, passed through the global interceptor, and then executed on the current thread.
 * Cancellation and NetException pass through unchanged; any other converter failure is wrapped in
 * a ConvertException that carries the response.
 */
package com.ralrovel.ionic.ui.pay

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.ralrovel.ionic.model.TradeSmallModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.postTradeSmall(path: String, tag: Any? = null,
                                  block: (BodyRequest.() -> Unit)? = null): TradeSmallModel {
    // Throws at once if the scope is already cancelled, so no request is built or sent.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    if (block != null) request.block()
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the expected result type on the OkHttp request for the converter to read.
    request.okHttpRequest.setKType(typeOf<TradeSmallModel>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter()
            .onConvert<TradeSmallModel>(typeOf<TradeSmallModel>().javaType, response) as TradeSmallModel
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
