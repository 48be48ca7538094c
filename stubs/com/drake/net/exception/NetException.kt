// Stand-in for the drake Net library (not served here): the errors a request can end with.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class NetException(val request: Request, message: String? = null, cause: Throwable? = null) :
    IOException(message, cause)

/** The reply arrived but could not be turned into the wanted type. */
open class ConvertException(val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response.request, message, cause)

/** The reply arrived but reports failure: an HTTP error status or an envelope code other than success. */
open class ResponseException(val response: Response, message: String? = null, val tag: Any? = null) :
    NetException(response.request, message)
