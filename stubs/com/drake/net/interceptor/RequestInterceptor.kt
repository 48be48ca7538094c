// Stand-in for the drake Net library (not served here): called with every request just before it is built and sent.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
