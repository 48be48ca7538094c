/*
 * Robolectric tests of the cashier screen, reached the way the app reaches it. A web page is
 * opened, its WebView gets a payment call with a sum, meter number and company code, and the
 * ContainerActivity that call asks for is built from the recorded intent. One BackendServer serves
 * the class. Before each test the Choreographer is paused, a token for 13800000000 is stored, and
 * WeChatApp's launch record is cleared and its registerApp and install are called; after each test
 * the static api and token are reset. The tests then tap pay and check server orders, WeChatApp
 * launches, toasts, dialogs and which activities finish.
 */
package com.ralrovel.ionic

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alrerix.common.base.ContainerActivity
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.pay.PayMethodFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The cashier (PayMethodFragment), opened as the app opens it: the payment H5 page hands over its order. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun start() { server = BackendServer.start(0) }
        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var page: ContainerActivity

    @Before fun setUp() {
        // Paused so frame callbacks do not run on their own between the steps of a test.
        ShadowChoreographer.setPaused(true)
        ZConfig.token = server.tokenFor("13800000000")
        WeChatApp.launched.clear()
        WeChatApp.registerApp()
        WeChatApp.install()
    }

    /**
     * The static api and token outlive each test's activities, so they are cleared here.
     */
    @After fun tearDown() { ZApplication.api = null; ZConfig.token = "" }

    /**
     * Set by cashier() so a test can drive the cashier through its own lifecycle and destroy it.
     */
    private lateinit var screen: ActivityController<ContainerActivity>

    /**
     * Returns the cashier activity and its only PayMethodFragment; single() throws if there is
     * none or more than one. The web page is kept in page so tests can check that it finishes.
     */
    private fun cashier(sum: String, serge: String): Pair<ContainerActivity, PayMethodFragment> {
        page = openWebPage()
        page.web().binding.webView.pageCalls("payment", """{"sum":"$sum","serge":"$serge","bukrs":"C001"}""")
        // The payment call must have asked for an activity start, since the builder takes the next
        // started intent as given.
        screen = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        AppHost.settle()
        val pay = screen.get()
        return pay to pay.supportFragmentManager.fragments.filterIsInstance<PayMethodFragment>().single()
    }

    @Test
    fun miniProgramPaymentIsQueriedAndThePaidOrderReopensThePaymentPage() {
        val (pay, cashier) = cashier("128.50", "M10001")
        assertEquals("128.50", cashier.binding.tvSum.text.toString())
        assertEquals("【表钢号：M10001】", cashier.binding.tvNum.text.toString())

        // First tap: the server creates an order for the meter and the mini program is launched
        // with a path carrying the order id. The order is still unpaid, so the later query shows
        // the not-paid toast.
        cashier.binding.stvPay.performClick()
        AppHost.settle()
        val order = server.lastOrder("M10001")!!
        assertEquals("/subpagesB/pages/pay/pay-app/index?payRecordId=$order", WeChatApp.launched.single()[2])
        assertEquals("您的订单还未支付，请去支付", ShadowToast.getTextOfLatestToast())   // the query 2 s later

        server.markPaid(order)
        // Once the order is marked paid, the next tap adds orderType=1 to the path and asks the
        // user to confirm payment.
        cashier.binding.stvPay.performClick()
        AppHost.settle()
        assertEquals("/subpagesB/pages/pay/pay-app/index?payRecordId=$order&orderType=1", WeChatApp.launched.last()[2])
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("您是否已完成支付，请确认", ask.findViewById<TextView>(R.id.tv_content).text.toString())
        ask.findViewById<TextView>(R.id.tv_confirm).performClick()
        AppHost.settle()
        // Confirming finishes both the web page and the cashier, then starts the payment web page
        // again.
        assertTrue(page.isFinishing)
        assertTrue(pay.isFinishing)
        val again = shadowOf(app).nextStartedActivity
        assertEquals(WebViewFragment::class.java.name, again.getStringExtra(ContainerActivity.FRAGMENT))
        val args = again.getBundleExtra(ContainerActivity.BUNDLE)!!
        // isShowToolBar is read with a default of true, so only an explicit false in the arguments
        // passes.
        assertEquals(Api.wvPayment to false, args.getString("webViewUrl") to args.getBoolean("isShowToolBar", true))
    }

    @Test
    fun leavingTheCashierWithinTwoSecondsOfTheMiniProgramAsksAndQueriesNothing() {
        val crashes = mutableListOf<Throwable>() // what would end the app's process
        // Collects exceptions thrown on this thread instead of ending the run, so the test can
        // assert afterwards that there were none.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val (_, reopened) = cashier("20.00", "M10001")
        AppHost.tap(reopened.binding.stvPay)
        reopened.binding.stvPay.performClick() // reopens the mini program, the question would come 2 s later
        // Destroyed inside the 2 s window, so any delayed question would reach a screen that is
        // gone; settle then runs what is pending.
        screen.pause().stop().destroy()
        AppHost.settle()
        val (_, fresh) = cashier("30.00", "M10001")
        ShadowToast.reset()
        fresh.binding.stvPay.performClick()
        // The trade completes asynchronously, so the loop sleeps and drains the main looper until
        // smallPayRecordId is filled in.
        while (fresh.smallPayRecordId.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        screen.pause().stop().destroy() // the trade is made, its query would run 2 s later
        AppHost.settle()
        // Restores the default handling of uncaught exceptions on this thread before the checks.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
        // The toast record was reset before the second cashier's tap, so a null here means its
        // delayed query showed nothing.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(0, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun otherChannelsOrderThroughAlipayAndAnUnknownMeterCannotPay() {
        val (_, unknown) = cashier("10.00", "M99999")
        // An unknown meter is reported as soon as the cashier opens.
        assertEquals("未查询到该表号/缴费号", ShadowToast.getTextOfLatestToast())
        unknown.binding.stvPay.performClick()
        // Tapping pay for it only gives the retry toast, and no order is stored for it.
        AppHost.settle(2)
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast())
        assertNull(server.lastOrder("M99999"))

        val (pay, cashier) = cashier("45.00", "M20001")
        cashier.binding.stvPay.performClick()
        AppHost.settle()
        val order = server.lastOrder("M20001")!!
        assertEquals(order.toString(), cashier.nativePayRecordId) // the next tap queries this trade
        // payType 1, with a form action naming the order, shows that this meter paid through the
        // other channel; no mini program launch, dialog or finish follows.
        assertEquals(1, cashier.paymentModel!!.payType)
        assertTrue(cashier.paymentModel!!.action, cashier.paymentModel!!.action.contains("value=\"$order\""))
        assertTrue(WeChatApp.launched.isEmpty())
        assertEquals(0, ShadowDialog.getShownDialogs().count { it.isShowing })
        assertFalse(pay.isFinishing)
    }
}
