/*
 * Runs MainActivity over a shared BackendServer to check the optional update prompt, tab switching
 * with its analytics events, the two-press exit, and the reaction to a session error in a reply.
 * On such an error, the stored sign-in must be cleared and SplashActivity started. The reset signs
 * out, clears isShowVersion and sets the server back to version 20.0.4 with type 0, so each test
 * sets up its own sign-in and version. Effects are read from started(), toast() and ZhugeSDK
 * events.
 */
package com.ralrovel.ionic

import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.cretin.www.cretinautoupdatelibrary.utils.UpdatePromptActivity
import com.ralrovel.ionic.Screens.signIn
import com.ralrovel.ionic.Screens.toast
import com.ralrovel.ionic.SignInSteps.started
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.SplashActivity
import com.ralrovel.ionic.ui.home.HomeFragment
import com.ralrovel.ionic.ui.message.MessageFragment
import com.ralrovel.ionic.ui.mine.MineFragment
import com.zhuge.analysis.stat.ZhugeSDK
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen's tabs, version prompt and exit; the sign-out on a session code in any reply. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    @After fun reset() {
        SignInSteps.signedOut()
        ZConfig.isShowVersion = false
        server.setVersion("20.0.4", "0", "当前版本")
    }

    @Test
    fun tabsSwitchVersionOfferedOnceBackTwiceExits() {
        signIn(server, "13800000000")
        ZConfig.isShowVersion = true // as Splash leaves it for an optional update
        server.setVersion("20.1.0", "0", "可选更新")
        // Built with Robolectric directly rather than through AppHost.launch, so the controller
        // stays at hand for the pause and resume below.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.settle()
        val main = screen.get()
        // Exactly one intent is started, for the prompt, and the update library records the
        // version it showed.
        assertEquals(UpdatePromptActivity::class.java.name, started().single().component!!.className)
        assertEquals("20.1.0", AppUpdateUtils.getInstance().lastShown.prodVersionName)
        screen.pause().resume() // back from the prompt: not offered again
        AppHost.settle()
        assertTrue(started().isEmpty())

        // Tabs are visited in the order 1, 2, 0; each tap must put the matching fragment into
        // fl_content.
        for ((tab, shown) in listOf(1 to MessageFragment::class.java, 2 to MineFragment::class.java, 0 to HomeFragment::class.java)) {
            AppHost.tap(main.binding.bbl.getChildAt(tab))
            assertTrue(shown.isInstance(main.supportFragmentManager.findFragmentById(R.id.fl_content)))
        }
        // The list holds one more event than the loop has taps, and it comes ahead of them.
        assertEquals(listOf("首页", "消息", "我的", "首页"),
            ZhugeSDK.getInstance().events.mapNotNull { it.properties.optString("tab名称").ifEmpty { null } })

        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        AppHost.settle() // more than 2 s pass: the next press only warns again
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun sessionCodeInAReplySignsOutToSplash() {
        trapExit()
        // Both paths run in one test: an issued token that the server then expires, and a token
        // the server never issued. Each must end signed out.
        for (expired in listOf(true, false)) {
            ZConfig.token = server.tokenFor("13900000000")!!
            ZConfig.userId = "2"; ZConfig.grantCode = "grant"; ZConfig.userName = "13900000000"
            if (expired) server.expire(ZConfig.token) else ZConfig.token = "never-issued" // 1889 / 1999
            AppHost.launch(MainActivity::class.java)
            // All four stored sign-in values must come back empty.
            assertEquals(listOf("", "", "", ""), listOf(ZConfig.token, ZConfig.userId, ZConfig.grantCode, ZConfig.userName))
            // Checked with any, since other intents may be queued beside the splash one.
            assertTrue(started().any { it.component?.className == SplashActivity::class.java.name })
        }
    }
}
