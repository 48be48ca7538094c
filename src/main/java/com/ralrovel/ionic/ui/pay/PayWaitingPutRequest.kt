/*
 * Runs a blocking PUT for a TradeModel inside the calling coroutine. It builds a BodyRequest, lets
 * the caller's block and then the global interceptor adjust it, executes it synchronously and
 * converts the response through the request's converter.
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

internal class PayWaitingPutRequest(
    private val path: String,
    private val tag: Any?,
    private val block: ((BodyRequest) -> Unit)?
) : suspend (CoroutineScope) -> TradeModel {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): TradeModel {
        // Cancellation is checked only once, before any work; the synchronous execute below does
        // not react to it.
        scope.coroutineContext.ensureActive()
        val request = BodyRequest()
        request.path = path
        request.method = Method.PUT
        request.group = scope.coroutineContext[CoroutineExceptionHandler]
        request.tag(tag)
        // The caller's block runs before the interceptor, so the interceptor sees the body that
        // the block sets.
        block?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        // The expected result type is recorded on the request before it is built and executed.
        request.okHttpRequest.setKType(typeOf<TradeModel>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        // Cancellation and the library's network exceptions pass through unchanged. Any other
        // converter failure becomes a ConvertException carrying the response.
        return try {
            response.request.converter().onConvert<TradeModel>(typeOf<TradeModel>().javaType, response) as TradeModel
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
