// Stand-in for the drake Net library (not served here): turns a reply into the wanted type. JSONConvert checks the
// envelope's top-level code field and hands the text to the subclass's parseBody.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import okhttp3.Response
import org.json.JSONObject
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object {
        /** Without an app converter only text can be asked for. */
        val DEFAULT = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R? {
                if (succeed != String::class.java) throw ConvertException(response, "No converter for $succeed")
                return response.body?.string() as R?
            }
        }
    }
}

abstract class JSONConvert(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg",
) : NetConverter {

    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        val status = response.code
        if (status >= 500) throw ResponseException(response, "服务器错误($status)")
        if (status >= 400) throw ResponseException(response, "请求错误($status)")
        val text = response.body?.string() ?: throw ConvertException(response, "Empty reply")
        if (succeed == String::class.java) return text as R
        val json = try {
            JSONObject(text)
        } catch (e: Exception) {
            throw ConvertException(response, "Reply is not a JSON object", e)
        }
        val srvCode = json.opt(code)?.toString()
        if (srvCode != success) throw ResponseException(response, json.optString(message, "Failed: $srvCode"), srvCode)
        return text.parseBody(succeed)
    }

    /** Turns the whole reply text (its code already checked) into [succeed]. */
    abstract fun <R> String.parseBody(succeed: Type): R?
}
