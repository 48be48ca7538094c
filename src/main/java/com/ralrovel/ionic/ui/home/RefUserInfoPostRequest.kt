/*
 * Executes a POST body request and decodes the response into a UserInfoModel, as a suspend
 * function taking a coroutine scope. The caller's block can adjust the request after the defaults
 * and before the global interceptor. The KType is attached before the build, and the call then
 * runs synchronously on OkHttp. The response is passed to the request's converter.
 */
package com.ralrovel.ionic.ui.home

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.ralrovel.ionic.model.UserInfoModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class RefUserInfoPostRequest(
    private val path: String,
    private val tag: Any?,
    private val block: ((BodyRequest) -> Unit)?,
) : suspend (CoroutineScope) -> UserInfoModel {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): UserInfoModel {
        // 协程已经被取消就不往下执行了
        scope.coroutineContext.ensureActive()

        // 创建并对请求参数进行初始化
        val request = BodyRequest()
        request.path = path
        request.method = Method.POST
        // A missing CoroutineExceptionHandler in the context leaves the group null.
        request.group = scope.coroutineContext[CoroutineExceptionHandler]
        request.tag(tag)
        block?.invoke(request)

        // 请求拦截
        NetConfig.requestInterceptor?.interceptor(request)

        // 获取到KType
        val type = typeOf<UserInfoModel>()
        request.okHttpRequest.setKType(type)

        // 构建请求
        val okHttpRequest = request.buildRequest()

        // 执行请求
        val response = request.okHttpClient.newCall(okHttpRequest).execute()

        // 获取响应数据
        return try {
            response.request.converter().onConvert<UserInfoModel>(type.javaType, response) as UserInfoModel
        } catch (e: CancellationException) {
            // Catch order matters: cancellation and NetException pass through unchanged, and only
            // other throwables are wrapped, so a Throwable catch placed first would wrap them too.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
