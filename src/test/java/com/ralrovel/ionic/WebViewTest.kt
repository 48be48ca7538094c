/*
 * Opens the app's WebViewFragment inside a ContainerActivity and plays the page's side by calling
 * the JS bridge's native object directly. The test then checks the loaded URL, the toolbar, the
 * loading dialog and what each bridge handler does. pageCalls reaches a handler the same way page
 * script would, then lets AppHost settle so posted work can finish. Tests sign in with a backend
 * token, and signedOut clears the token and user name after each test.
 */
package com.ralrovel.ionic

import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.alrerix.common.base.ContainerActivity
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.model.PaymentModel
import com.ralrovel.ionic.ui.SplashActivity
import com.ralrovel.ionic.ui.pay.PayMethodFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Opens the app's H5 screen (ContainerActivity + WebViewFragment) with the bundle keys the app itself passes. */
fun openWebPage(url: String = Api.wvPayment, toolbar: Boolean = false, title: String = ""): ContainerActivity =
    AppHost.container(WebViewFragment::class.java, "webViewUrl" to url, "isShowToolBar" to toolbar,
        "titleStr" to title, "isNotLoading" to false)

/**
 * Expects exactly one WebViewFragment; single() throws if there are none or several.
 */
fun ContainerActivity.web(): WebViewFragment = supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()

/** What a loaded page does: WebViewJavascriptBridge.callHandler(name, data, cb) reaches the bridge's native side. */
fun WebView.pageCalls(handler: String, data: String) {
    // This is the bridge's Java object registered under BridgeWebView.NATIVE. Its callHandler is
    // found by reflection and called as the page's script would call it.
    val native = shadowOf(this).getJavascriptInterface(BridgeWebView.NATIVE)
    native.javaClass.getMethod("callHandler", String::class.java, String::class.java, String::class.java)
        .invoke(native, handler, data, "cb_$handler")
    // Lets the handler and any reply it posts run before the caller asserts.
    AppHost.settle(3)
}

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun start() { server = BackendServer.start(0) }
        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    /** The loading spinner repeats forever: frames must wait for the clock, or the looper never idles. */
    @Before fun frames() = ShadowChoreographer.setPaused(true)

    @After fun signedOut() { ZConfig.token = ""; ZConfig.userName = "" }

    /**
     * The text the native side sends back to the page after handling a call. The test finds it in
     * the last evaluated script.
     */
    private val reply = "指定Handler收到Web发来的数据，回传数据给你"

    @Test
    fun pageLoadsWithTokenAndOpensThePaymentScreen() {
        ZConfig.token = server.tokenFor("13800000000")
        val withBar = openWebPage(Api.wvInvoice, toolbar = true, title = "电子发票")
        val fragment = withBar.web()
        val url = shadowOf(fragment.binding.webView).lastLoadedUrl
        // The page URL carries the signed-in token and then the status bar height.
        assertTrue(url, url.startsWith("${Api.wvInvoice}?token=${ZConfig.token}&statusBarHeight="))
        assertTrue(url, url.substringAfter("statusBarHeight=").matches(Regex("\\d+")))  // in dp
        assertEquals(View.VISIBLE, fragment.binding.toolbarLayout.visibility)
        assertEquals("电子发票", fragment.binding.tvTitle.text.toString())

        val page = openWebPage()
        val web = page.web().binding.webView
        // Without the toolbar flag the bar is hidden.
        assertEquals(View.GONE, page.web().binding.toolbarLayout.visibility)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("${Api.wvPayment}?token=${ZConfig.token}&"))

        // the page shows its own loading, then asks to close it
        page.web().showLoading()
        // One settle lets the loading dialog appear.
        AppHost.settle(1)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        web.pageCalls("closeLoading", "")
        assertEquals(0, ShadowDialog.getShownDialogs().count { it.isShowing })

        // The payment handler answers the page and opens PayMethodFragment with a PaymentModel
        // built from sum, serge and vkont. The H5 screen itself stays open.
        web.pageCalls("payment", """{"sum":"128.50","serge":"M10001","vkont":"V1","payType":0}""")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains(reply))
        val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(PayMethodFragment::class.java.name, next.getStringExtra(ContainerActivity.FRAGMENT))
        val payment = next.getBundleExtra(ContainerActivity.BUNDLE)!!.getParcelable<PaymentModel>("payment")!!
        assertEquals(listOf("128.50", "M10001", "V1"), listOf(payment.sum, payment.serge, payment.vkont))
        assertFalse(page.isFinishing)
    }

    @Test
    fun backAppClosesAndLoginSignsOut() {
        ZConfig.token = server.tokenFor("13800000000")
        val page = openWebPage()
        val web = page.web().binding.webView
        // the web engine's history: the page, then a link the person followed in it
        shadowOf(web).apply { pushEntryToHistory(lastLoadedUrl); pushEntryToHistory("${Api.wvPayment}/order") }
        // While there is history to go back to, backApp only steps the web view back. The second
        // call finds none and finishes the screen.
        web.pageCalls("backApp", "{}")
        assertFalse(page.isFinishing)
        assertEquals(1, shadowOf(web).goBackInvocations)
        web.pageCalls("backApp", "{}")
        assertTrue(page.isFinishing)

        // Makes the app's exit throw ExitTrapped. The bridge call may wrap that exception, which
        // is why the cause chain is searched below.
        trapExit()
        ZConfig.userName = "13800000000"
        val other = openWebPage(Api.wvManagerEnergy)
        val trapped = runCatching { other.web().binding.webView.pageCalls("login", "{\"msg\":\"token invalid\"}") }
        assertTrue(trapped.exceptionOrNull().toString(), generateSequence(trapped.exceptionOrNull()) { it.cause }.any { it is ExitTrapped })
        assertEquals("令牌失效，用户已在其它终端登录", ShadowToast.getTextOfLatestToast())
        // An invalid token signs the user out, clearing the token and user name, and the app
        // starts again from SplashActivity.
        assertEquals("" to "", ZConfig.token to ZConfig.userName)
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        assertEquals(SplashActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
