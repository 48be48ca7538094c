/*
 * Drives the home screen of MainActivity against one BackendServer started for the whole class. It
 * checks what sign-in writes into ZConfig, which of the four entry views stay visible for each set
 * of company models the server returns, and where each entry leads. The after-each reset restores
 * the full model list and invoice power 1 for account 1000000001, so a test that narrows them
 * leaves the next test unaffected. Results are read from the fragment's binding, the
 * started-activity queue, toasts and recorded ZhugeSDK events, after AppHost.settle lets pending
 * work finish.
 */
package com.ralrovel.ionic

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.alrerix.common.base.ContainerActivity
import com.drake.channel.sendEvent
import com.ralrovel.ionic.Screens.app
import com.ralrovel.ionic.AppHost.tap
import com.ralrovel.ionic.Screens.dialogView
import com.ralrovel.ionic.Screens.opened
import com.ralrovel.ionic.Screens.shown
import com.ralrovel.ionic.Screens.signIn
import com.ralrovel.ionic.Screens.toast
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.SplashActivity
import com.ralrovel.ionic.ui.home.HomeFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.zhuge.analysis.stat.ZhugeSDK
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class HomeTest {
    companion object {
        /**
         * Shared by both tests and started before any of them, because signIn and every launch
         * talk to it.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    @After fun reset() {
        server.setModels("C001", "20287", "20288", "10799", "20323", "10797")
        server.setInvoicePower("1000000001", 1)
    }

    /**
     * Visibility of the recharge, energy, gas plan and invoice views in that fixed order, so
     * assertions compare four-element lists such as [true, false, false, true].
     */
    private fun HomeFragment.entries() = binding.run { listOf(tvRecharge, tvEnergy, tvGasPlan, tvInvoice) }.map { it.isVisible }

    /** A finger pulling [v] down by 300 px, starting on the banner. */
    private fun pullDown(v: View) {
        // All five events share one down time t and are spaced 16 ms apart. Index 0 is the down at
        // y=100, index 4 is the up at y=400, and the three in between are moves, all at x=50.
        val t = SystemClock.uptimeMillis()
        for ((i, y) in listOf(100f, 150f, 250f, 350f, 400f).withIndex())
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, when (i) { 0 -> MotionEvent.ACTION_DOWN; 4 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, 50f, y, 0))
        // Called before returning, so callers can assert straight away on whatever the pull
        // triggered.
        AppHost.settle()
    }

    @Test
    fun userInfoFillsConfigAndCompanyModelsShowTheEntries() {
        signIn(server, "13800000000")
        // Narrowed after sign-in but before launch, so the screen's first model load sees only
        // C001.
        server.setModels("C001")
        val home = AppHost.launch(MainActivity::class.java).shown<HomeFragment>()
        assertEquals(listOf("13800000000", "1000000001", "C001"), listOf(ZConfig.userName, ZConfig.bp, ZConfig.companyCode))
        assertEquals(1, ZConfig.reviewStatus)
        assertEquals(listOf(true, true, true, true), home.entries()) // no models yet: the layout's entries stay

        server.setModels("C001", "20287", "20323")
        // Changing the server alone does nothing; the entries change only after the pull makes the
        // fragment ask again.
        pullDown(home.binding.page)
        assertEquals(listOf(true, false, false, true), home.entries())

        server.setModels("C001", "20288", "10799", "20323")
        sendEvent("0", "Refresh_CompanyModels") // only "1" asks for a reload
        AppHost.settle()
        // Still the result of the pull above, which shows the "0" event did not reload.
        assertEquals(listOf(true, false, false, true), home.entries())
        sendEvent("1", "Refresh_CompanyModels")
        AppHost.settle()
        assertEquals(listOf(false, true, true, true), home.entries())
    }

    @Test
    fun entriesOpenTheirPagesTheInvoiceCheckOrTheMiniProgram() {
        signIn(server, "13800000000")
        ZConfig.isAgree = false // first start: the consent registers the SDKs (WeChat among them)
        // Started as the launcher starts it; confirming the consent dialog leads on to
        // MainActivity, picked up by followNext.
        AppHost.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        tap(dialogView(R.id.tv_confirm))
        val home = (AppHost.followNext() as MainActivity).shown<HomeFragment>()
        val b = home.binding

        tap(b.tvRecharge)
        // The tap only queues an intent; launching it here shows the web page receives the session
        // token in its query string.
        val web = AppHost.launch(ContainerActivity::class.java,
            shadowOf(app).peekNextStartedActivity()).shown<WebViewFragment>()
        assertTrue(shadowOf(web.binding.webView).lastLoadedUrl.startsWith("${Api.wvPayment}?token=${ZConfig.token}&"))
        assertEquals(Api.wvPayment, opened(WebViewFragment::class.java).getString("webViewUrl"))
        tap(b.tvEnergy)
        assertEquals(Api.wvManagerEnergy, opened(WebViewFragment::class.java).getString("webViewUrl"))

        tap(b.tvInvoice)
        assertEquals(Api.wvInvoice, opened(WebViewFragment::class.java).getString("webViewUrl"))
        // Power 0 for the same account makes the next invoice tap show the dialog instead of
        // opening the page; the reset puts 1 back.
        server.setInvoicePower("1000000001", 0)
        tap(b.tvInvoice)
        assertEquals("很抱歉，您暂无权限使用此功能，请联系您的城燃客户经理开通权限", dialogView(R.id.tv_content).text.toString())

        tap(b.tvGasPlan) // no WeChat app on this device: the SDK says so and nothing is launched
        assertEquals("您还未安装微信客户端", toast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // Events are recorded in tap order, one per tap, including the invoice tap refused for
        // lack of power. Events without this property are filtered out.
        assertEquals(listOf("充值缴费", "用能管理", "电子发票", "电子发票", "用气计划"),
            ZhugeSDK.getInstance().events.map { it.properties.optString("首页功能菜单") }.filter { it.isNotEmpty() })
    }
}
