/*
 * Adds the stored token as the Authorization header on each outgoing request, but only when that
 * token is non-empty.
 */
package com.ralrovel.ionic.net

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.ralrovel.ionic.constants.ZConfig

class GlobalHeaderInterceptor : RequestInterceptor {

    override fun interceptor(request: BaseRequest) {
        if (ZConfig.token .isNotEmpty()) {
            request.setHeader("Authorization", ZConfig.token)
        }
    }
}
