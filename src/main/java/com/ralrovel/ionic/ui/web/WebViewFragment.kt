/*
 * Hosts a JS-bridge web view whose start URL, title and toolbar visibility come from fragment
 * arguments, with the session token and the status bar height appended as query parameters.
 * initView reads the arguments, and initWeb configures the settings and starts the load. initView
 * then installs the bridge client and registers four named handlers that pages call to go back,
 * force a logout, hide the loading indicator or open the payment screen. Back presses and the
 * backApp handler share goBack, which walks web history before finishing the activity. A
 * goBackPayment event also finishes the activity, and onDestroy detaches and tears down the web
 * view.
 */
package com.ralrovel.ionic.ui.web

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.changeVisible
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.alrerix.common.ktx.pxToDp
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.startContainerActivity
import com.alrerix.common.ktx.toast
import com.alrerix.common.ktx.topActivity
import com.drake.channel.receiveEvent
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentWebViewBinding
import com.ralrovel.ionic.model.PaymentModel
import com.ralrovel.ionic.ui.pay.PayMethodFragment
import com.ralrovel.ionic.utlis.Login
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.gyf.immersionbar.ktx.statusBarHeight

@SuppressLint("SetJavaScriptEnabled")
class WebViewFragment : BaseFragment<FragmentWebViewBinding>(R.layout.fragment_web_view) {

    private var webViewUrl = ""
    private var titleStr = ""

    /**
     * Both flags become false when the argument is missing or there are no arguments.
     */
    private var isShowToolBar = false
    var isNotLoading = false

    /**
     * Lazy because it needs binding.webView, which exists only once the view is bound; it is first
     * read in initView.
     */
    private val bridgeWebViewClient: BridgeWebViewClient by lazy {
        object : BridgeWebViewClient(binding.webView) {}
    }

    override fun initView() {
        super.initView()
        // A missing webViewUrl argument yields the literal text "null" before the query. The
        // parameters start with '?', so a base of /page with a 24dp status bar gives
        // /page?token=…&statusBarHeight=24.
        webViewUrl =
            "${arguments?.getString("webViewUrl")}?token=${ZConfig.token}&statusBarHeight=${statusBarHeight.pxToDp()}" 
        // toString turns a missing title into the text "null".
        titleStr = arguments?.getString("titleStr").toString()
        isShowToolBar = arguments?.getBoolean("isShowToolBar") ?: false
        isNotLoading = arguments?.getBoolean("isNotLoading") ?: false
        binding.toolbarLayout.changeVisible(isShowToolBar)
        binding.tvTitle.text = titleStr
        // The URL starts loading here, before the bridge client and handlers below are set.
        initWeb()
        binding.webView.defaultHandler = DefaultHandler()
        binding.webView.webViewClient = bridgeWebViewClient
        // Each handler does its native work and then replies to the page through
        // function.onCallBack.
        binding.webView.registerHandler("backApp") { data, function ->
            "registerHandler: backApp:${data}".log()
            goBack()
            function.onCallBack("指定Handler收到Web发来的数据，回传数据给你")
        }
        binding.webView.registerHandler("login") { data, function ->
            "registerHandler: login:${data}".log()
            toast("令牌失效，用户已在其它终端登录")
            // The page calls this when its token is rejected, and the user is logged out from the
            // top activity.
            Login.logOut(topActivity)
            function.onCallBack("指定Handler收到Web发来的数据，回传数据给你")
        }
        binding.webView.registerHandler("closeLoading") { data, function ->
            "registerHandler: closeLoading:${data}".log()
            dismissLoading()
            function.onCallBack("指定Handler收到Web发来的数据，回传数据给你")
        }
        binding.webView.registerHandler("payment") { data, function ->
            "registerHandler: payment:${data}".log()
            // Gson gives null for empty data, and the model travels as a Parcelable to
            // PayMethodFragment inside a container activity.
            val payment = Gson().fromJson(data, PaymentModel::class.java)
            function.onCallBack("指定Handler收到Web发来的数据，回传数据给你")
            val bundle = Bundle()
            bundle.putParcelable("payment", payment)
            requireContext().startContainerActivity(PayMethodFragment::class.java.name, bundle)
        }


    }

    override fun startObserve() {
        super.startObserve()
        // Any goBackPayment event closes the screen, whatever its Boolean value.
        receiveEvent<Boolean>("goBackPayment") {
            requireActivity().finish()
        }
    }

    private fun initWeb() {
        val webSetting = binding.webView.settings
        webSetting.javaScriptEnabled = true //设置使用够执行JS脚本
        webSetting.saveFormData = false // 禁用保存表单数据
        webSetting.savePassword = false // 禁用保存密码
        webSetting.setSupportZoom(true)          //设置支持缩放 
        webSetting.useWideViewPort = true // 设定支持viewport
        webSetting.javaScriptCanOpenWindowsAutomatically = true   //设置自动开窗
        webSetting.loadsImagesAutomatically = true  //支持自动加载图片
        // The HTTP cache is skipped, so each load goes to the network.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.domStorageEnabled = true    // 设置开启DOM存储功能
        webSetting.databaseEnabled = true    // 设置打开数据库存储

        // Before KitKat, images are not loaded automatically, overriding the true set above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSetting.loadsImagesAutomatically = false  //设置不自动加载图片
        }
        // Appends " webview" to the default agent as a marker that page scripts can read.
        webSetting.userAgentString = "${webSetting.userAgentString} webview" 
        binding.webView.webChromeClient = object : WebChromeClient() {}
        "webViewUrl-->${webViewUrl.substringBefore("?token=")}".log()
        loadingUrl(webViewUrl)
    }


    /**
     * @param url:需要加载的url
     */
    private fun loadingUrl(url: String) {
        Log.i("yx", "loadingUrl: ${url.substringBefore("?token=")}")
        //加载Url地址
        binding.webView.loadUrl(url)
    }


    /**
     * Always consumes the back press, since goBack handles both web history and closing.
     */
    override fun onBackPress(): Boolean {
        goBack()
        return true
    }

    private fun goBack() {
        "webView.canGoBack(): ${binding.webView.canGoBack()}".log()
        // The activity closes only when the web view has no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            requireActivity().finish()
        }
    }

    // Logs at WARN level, tagged with the class name of the first caller outside the logger
    private fun String.log() {
        // When no frame qualifies, the tag is just the suffix.
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.WARN, "${element?.simpleClassName ?: ""}--kcriss--", this, null)
    }

    private fun destroyWebView() {
        if (binding.webView != null) {
            // destroy()方法必须在UI线程(主线程)调用
            val parent = binding.webView.parent
            // Removed from its parent first, so destroy runs on a view no longer in the layout.
            if (parent != null) {
                (parent as ViewGroup).removeView(binding.webView)
            }
            // Loading is stopped, scripts are disabled and the content is cleared before destroy,
            // which comes last because the view is unusable afterwards.
            binding.webView.stopLoading()
            binding.webView.settings.javaScriptEnabled = false
            binding.webView.clearHistory()
            binding.webView.clearView()
            binding.webView.removeAllViews()
            binding.webView.destroy()
        }
    }

    override fun onDestroy() {
        // The web view is torn down before the base class runs its own destroy.
        destroyWebView()
        super.onDestroy()
    }

}
