/*
 * Opens the login fragments inside a container activity and drives them by taps. Dialogs are read
 * through popup, toasts through ShadowToast, and outgoing intents through started; follow opens a
 * started intent as the next screen. With WeChatApp only registered, the SDK reports that no
 * client is present; after install, a send goes out as an intent. After each test,
 * ZApplication.api is cleared.
 */
package com.ralrovel.ionic

import android.view.View
import android.widget.TextView
import com.ralrovel.ionic.AppHost.container
import com.ralrovel.ionic.AppHost.tap
import com.ralrovel.ionic.SignInSteps.follow
import com.ralrovel.ionic.SignInSteps.fragmentOf
import com.ralrovel.ionic.SignInSteps.popup
import com.ralrovel.ionic.SignInSteps.started
import com.ralrovel.ionic.SignInSteps.tap
import com.ralrovel.ionic.ui.login.LoginPasswordFragment
import com.ralrovel.ionic.ui.login.LoginPhoneFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** WeChat sign-in, and the way back from the password screen to the code sign-in. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    @After fun reset() { ZApplication.api = null }

    /**
     * Used as the first screen in both tests; the second test shows a phone screen opened from the
     * one-key path that does show ivBack.
     */
    private fun phoneScreen() = container(LoginPhoneFragment::class.java, "isShowIvBack" to false)

    @Test
    fun weChatSignInAsksConsentThenSendsThroughTheSdk() {
        WeChatApp.registerApp()
        val phone = phoneScreen()
        tap(phone.findViewById(R.id.tvWx))
        // Only the end of the consent text is checked.
        assertTrue(popup().findViewById<TextView>(R.id.tv_content).text.endsWith("第三方账号首次登录需绑定手机号。"))
        tap(popup().findViewById(R.id.tv_cancel)) // declined: nothing happens
        assertNull(ShadowToast.getTextOfLatestToast())
        tap(phone.findViewById(R.id.tvWx))
        tap(popup().findViewById(R.id.tv_confirm))
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // Confirming without a client sends nothing.
        assertTrue(started().isEmpty())

        // The client is installed only now, so the same confirm, this time on the password screen
        // reached by following the phone screen's intent, reaches the SDK.
        WeChatApp.install()
        tap(phone.findViewById(R.id.tvPassword))
        val password = follow(started().single())
        tap(password.findViewById(R.id.tvWx))
        tap(popup().findViewById(R.id.tv_confirm))
        val sent = started().single()
        // The auth request leaves as an intent addressed to WeChatApp.PKG, with the scope as an
        // extra.
        assertEquals(WeChatApp.PKG, sent.component!!.packageName)
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"))
    }

    @Test
    fun codeSignInFromThePasswordScreenGoesBackToThePhoneScreen() {
        val phone = phoneScreen()
        tap(phone.findViewById(R.id.tvPassword))
        val password = follow(started().single()) // opened without a bundle
        password.tap(R.id.tvVerify)
        // With no bundle, tvVerify finishes the password screen and starts nothing, leaving the
        // phone screen below it in place.
        assertTrue(password.isFinishing && started().isEmpty())
        assertFalse(phone.isFinishing)
        // opened from the one-key page ("isBackFinish" false): a phone screen with its back arrow takes its place
        val fromOneKey = container(LoginPasswordFragment::class.java, "isBackFinish" to false)
        fromOneKey.tap(R.id.tvVerify)
        val next = started().single()
        assertEquals("LoginPhoneFragment", fragmentOf(next))
        assertEquals(View.VISIBLE, follow(next).findViewById<View>(R.id.ivBack).visibility)
    }
}
