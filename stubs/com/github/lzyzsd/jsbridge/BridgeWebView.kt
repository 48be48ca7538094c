// Stand-in for the lzyzsd JsBridge library (not served here): a WebView whose pages call native handlers by
// name. BridgeWebViewClient puts window.WebViewJavascriptBridge into each loaded page:
//   WebViewJavascriptBridge.callHandler(name, data, function(answer) {...}) and .send(data, callback)
// reach the JavascriptInterface "JsBridgeNative" (callHandler(name, data, callbackId)), which runs the handler
// registered under that name (or the default handler) on the main thread; its onCallBack answer goes back to
// the page's callback.
package com.github.lzyzsd.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

fun interface CallBackFunction {
    fun onCallBack(data: String?)
}

fun interface BridgeHandler {
    fun handler(data: String?, function: CallBackFunction)
}

/** Answers messages that name no registered handler with an empty reply. */
open class DefaultHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction) = function.onCallBack("")
}

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    companion object {
        const val NATIVE = "JsBridgeNative"
        internal const val PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;var n=0,cbs={};" +
            "window.WebViewJavascriptBridge={callHandler:function(h,d,cb){var id='cb_'+(++n);if(cb)cbs[id]=cb;" +
            "$NATIVE.callHandler(h||'',d==null?'':(typeof d=='string'?d:JSON.stringify(d)),id);}," +
            "send:function(d,cb){this.callHandler('',d,cb);}," +
            "_reply:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);}};" +
            "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();"
    }

    private val handlers = HashMap<String, BridgeHandler>()
    private val main = Handler(Looper.getMainLooper())
    var defaultHandler: BridgeHandler? = DefaultHandler()

    init {
        addJavascriptInterface(Native(), NATIVE)
    }

    fun registerHandler(name: String, handler: BridgeHandler?) {
        if (handler == null) handlers.remove(name) else handlers[name] = handler
    }

    /** Runs the handler registered as [name] (the default one when none is) on the main thread. */
    fun dispatch(name: String?, data: String?, reply: CallBackFunction) {
        main.post { (name?.let { handlers[it] } ?: defaultHandler)?.handler(data, reply) }
    }

    inner class Native {
        @JavascriptInterface
        fun callHandler(name: String?, data: String?, callbackId: String?) = dispatch(name, data) { answer ->
            main.post {
                evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._reply(" +
                    "${JSONObject.quote(callbackId ?: "")},${JSONObject.quote(answer ?: "")})", null)
            }
        }
    }
}

open class BridgeWebViewClient(private val webView: BridgeWebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.evaluateJavascript(BridgeWebView.PAGE_SCRIPT, null)
    }
}
