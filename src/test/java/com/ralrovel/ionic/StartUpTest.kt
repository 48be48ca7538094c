/*
 * Drives SplashActivity under Robolectric against a local BackendServer to check the first-start
 * consent popup, the SDK registration that follows consent, the version check and where the splash
 * sends the user next. Each test sets the ZConfig flags, the token and the server's version reply,
 * then launches the splash with splash(). started() and popup() from SignInSteps then read what
 * that launch produced. reset() runs after every test and signs out, withdraws consent, removes
 * the SIM, points NetConfig back at the server and restores the default version reply, so no test
 * depends on the state another one leaves.
 */
package com.ralrovel.ionic

import android.content.Intent
import android.widget.TextView
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.cretin.www.cretinautoupdatelibrary.utils.UpdatePromptActivity
import com.drake.net.NetConfig
import com.ralrovel.ionic.SignInSteps.fragmentOf
import com.ralrovel.ionic.SignInSteps.opensMain
import com.ralrovel.ionic.SignInSteps.popup
import com.ralrovel.ionic.SignInSteps.started
import com.ralrovel.ionic.AppHost.tap
import com.ralrovel.ionic.SignInSteps.tap
import com.ralrovel.ionic.SignInSteps.tapLink
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.SplashActivity
import com.zhuge.analysis.stat.ZhugeSDK
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The first start with its consent popup, the version check and the routing after it. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    companion object {
        /**
         * One server is shared by the whole class; reset() copies its url() back into
         * NetConfig.host after each test.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    /**
     * Launches the splash the way the home screen does, with the MAIN action and the LAUNCHER
     * category, and returns the activity that started.
     */
    private fun splash(): SplashActivity =
        AppHost.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    @After fun reset() {
        SignInSteps.signedOut()
        ZConfig.isAgree = false
        ZConfig.isShowVersion = false
        JVerificationInterface.simPhone = null
        // The version test points the host at an unreachable port, so without this line the next
        // test's version check would fail as well.
        NetConfig.host = server.url()
        // Default reply: version 20.0.4 with flag "0", which the routing tests expect the splash
        // to pass straight through.
        server.setVersion("20.0.4", "0", "当前版本")
    }

    @Test
    fun firstStartAsksConsentThenRegistersSdksAndGoesOn() {
        ZConfig.isAgree = false
        // Clearing the WeChat API object lets the assertions below show that it is created only
        // after consent is given.
        ZApplication.api = null
        val first = splash()
        val content = popup().findViewById<TextView>(R.id.tv_content)
        content.tapLink("《用户协议》")
        content.tapLink("《隐私政策》")
        // Reversed so that the two link intents line up with the tapping order, user agreement
        // first and then the privacy policy.
        val links = started().reversed()
        assertEquals(listOf("WebViewFragment", "WebViewFragment"), links.map(::fragmentOf))
        assertEquals(listOf(Api.protocol, Api.privacy),
            links.map { it.getBundleExtra(com.alrerix.common.base.ContainerActivity.BUNDLE)!!.getString("webViewUrl") })

        tap(popup().findViewById(R.id.tv_cancel)) // 退出
        // Declining finishes the splash and registers nothing, because consent stays false and the
        // API object stays null.
        assertTrue(first.isFinishing)
        assertFalse(ZConfig.isAgree)
        assertNull(ZApplication.api)

        // Consent was not stored, so a fresh launch shows the popup again.
        splash()
        tap(popup().findViewById(R.id.tv_confirm)) // 同意
        assertTrue(ZConfig.isAgree)
        assertNotNull(ZApplication.api)
        // Agreeing initialises push and the collection switch and sets up analytics, all in the
        // same step.
        assertTrue(JPushInterface.isInitialized && JCollectionAuth.isAuth)
        assertNotNull(ZhugeSDK.getInstance().param)
        // no token and no SIM: the version check goes on to the phone sign-in screen
        assertEquals("LoginPhoneFragment", fragmentOf(started().first()))
    }

    @Test
    fun laterStartSkipsConsentWithSdksRegistered() {
        ZConfig.isAgree = true
        ZApplication.api = null
        ZApplication.app.onCreate() // the process starting again with the consent stored
        // With a valid server token, the routing after the version check opens MainActivity.
        ZConfig.token = server.tokenFor("13800000000")!!
        val splash = splash()
        // No dialog is showing, so the consent popup was skipped.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertNotNull(ZApplication.api)
        assertTrue(opensMain(started()))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun versionCheckStopsAtForcedUpdateOtherwiseRoutesByToken() {
        ZConfig.isAgree = true
        ZConfig.token = server.tokenFor("13800000000")!!
        // A newer forced version opens only the update prompt. The splash stays open and does not
        // route on.
        server.setVersion("20.1.0", "1", "必须更新")
        var splash = splash()
        val shown = started()
        assertEquals(UpdatePromptActivity::class.java.name, shown.single().component!!.className)
        assertEquals("20.1.0", AppUpdateUtils.getInstance().lastShown.prodVersionName)
        assertFalse(splash.isFinishing)

        server.setVersion("20.0.4", "1", "当前版本") // forced but not newer: goes on
        splash = splash()
        assertTrue(opensMain(started()) && splash.isFinishing)
        assertFalse(ZConfig.isShowVersion)

        // Without a token, the optional-update case routes to the phone sign-in screen rather than
        // to MainActivity.
        SignInSteps.signedOut()
        server.setVersion("20.0.5", "0", "可选更新") // optional: only flagged for MainActivity
        splash()
        assertTrue(ZConfig.isShowVersion)
        val login = started().single()
        assertEquals("LoginPhoneFragment", fragmentOf(login))
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        ZConfig.token = server.tokenFor("13900000000")!!
        NetConfig.host = "http://127.0.0.1:9" // the check fails: still routed
        splash = splash()
        assertTrue(opensMain(started()) && splash.isFinishing)
    }

    @Test
    fun oneKeySignInStoresTheSessionAndOpensMain() {
        ZConfig.isAgree = true
        // The loop runs once for a number the server does not know and once for a number it does.
        // One-key sign-in must end the same way for both.
        for ((phone, known) in listOf("13712345678" to false, "13800000000" to true)) {
            SignInSteps.signedOut()
            assertEquals(known, server.userExists(phone))
            // Putting in a SIM makes the splash take the carrier one-key path instead of opening
            // the phone sign-in screen.
            JVerificationInterface.simPhone = phone
            val splash = splash()
            assertTrue(opensMain(started()) && splash.isFinishing)
            // The stored token must resolve on the server to this phone and to the stored user id,
            // and this holds for the new number too.
            assertEquals(mapOf("username" to phone, "id" to ZConfig.userId), SignInSteps.whoIs(server, ZConfig.token))
            assertTrue(ZConfig.grantCode.isNotEmpty())
            val event = ZhugeSDK.getInstance().events.last()
            assertEquals("手机号一键登录", event.properties.getString("功能"))
        }
    }
}
