/*
 * Robolectric tests of the sign-in and account screens, each opened in a ContainerActivity with
 * AppHost.container and driven through SignInSteps against one BackendServer kept for the class.
 * Each flow types into views, taps, and follows the activity start the screen asks for. It then
 * checks the toast or text shown, the token stored in ZConfig, and the server's side through
 * lastSms, userExists, whoIs and icLogin. SMS codes are read from the server, and wrong() derives
 * one that cannot match. After each test the stored sign-in values are cleared, while users added
 * to the server stay for later tests.
 */
package com.ralrovel.ionic

import android.view.View
import android.widget.TextView
import com.ralrovel.ionic.AppHost.container
import com.ralrovel.ionic.SignInSteps.follow
import com.ralrovel.ionic.SignInSteps.fragmentOf
import com.ralrovel.ionic.SignInSteps.opensMain
import com.ralrovel.ionic.SignInSteps.popup
import com.ralrovel.ionic.SignInSteps.started
import com.ralrovel.ionic.AppHost.tap
import com.ralrovel.ionic.SignInSteps.tap
import com.ralrovel.ionic.SignInSteps.tapLink
import com.ralrovel.ionic.SignInSteps.text
import com.ralrovel.ionic.SignInSteps.type
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.account.CancelFragment
import com.ralrovel.ionic.ui.login.FindPasswordFragment
import com.ralrovel.ionic.ui.login.LoginPhoneFragment
import com.ralrovel.ionic.ui.login.RegisterFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The sign-in and account flows of ui/login and ui/account: each from its screen to its result. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    @After fun reset() = SignInSteps.signedOut()

    /**
     * Adds one and wraps within six digits, so the result differs from the code and keeps its
     * length: 999999 gives 000000, and 004211 gives 004212.
     */
    private fun wrong(code: String) = "%06d".format((code.toInt() + 1) % 1_000_000)

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Opened with isShowIvBack false, which the first test checks hides the back arrow.
     */
    private fun phoneScreen() = container(LoginPhoneFragment::class.java, "isShowIvBack" to false)

    @Test
    fun phoneAndSmsCodeSignIn() {
        val screen = phoneScreen()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ivBack).visibility)
        val button = screen.findViewById<View>(R.id.stvCode)
        // A ten-digit number and one not starting with 1 both keep the button disabled.
        for (bad in listOf("1380000000", "23800000000")) {
            screen.type(R.id.editPhone, bad)
            assertFalse(bad, button.isEnabled)
        }
        screen.type(R.id.editPhone, "13800000000")
        assertTrue(button.isEnabled)
        tap(button)
        assertEquals("请勾选用户协议及隐私政策", toast())
        // started() also drains the recorded starts, so later calls see only newer ones.
        assertTrue(started().isEmpty())

        screen.findViewById<TextView>(R.id.tvTip).tapLink("登录代表同意") // consent by its wording
        tap(button)
        // single() throws unless exactly one start was asked for since the last drain.
        val next = started().single()
        assertEquals("InputCodeFragment", fragmentOf(next))
        val codeScreen = follow(next)
        val code = server.lastSms("13800000000")
        assertNotNull(code)
        assertTrue(codeScreen.text(R.id.tvRetry).startsWith("重新发送验证码"))

        // A wrong code shows the tip, clears the field for another try and stores no token.
        codeScreen.type(R.id.mEditText, wrong(code!!))
        AppHost.settle()
        assertEquals("验证码错误", codeScreen.text(R.id.tvTip))
        assertEquals("", codeScreen.text(R.id.mEditText))
        assertEquals("", ZConfig.token)

        // Typing the full right code signs in without a button press. The stored token must be a
        // live server session for this user, with the stored userId.
        codeScreen.type(R.id.mEditText, code)
        AppHost.settle()
        assertEquals(mapOf("username" to "13800000000", "id" to ZConfig.userId), SignInSteps.whoIs(server, ZConfig.token))
        assertTrue(opensMain(started()) && codeScreen.isFinishing)
    }

    @Test
    fun passwordSignIn() {
        // The password screen is reached from the phone screen's link rather than opened directly.
        tap(phoneScreen().findViewById(R.id.tvPassword))
        val screen = follow(started().single())
        val button = screen.findViewById<View>(R.id.stvLogin)
        screen.type(R.id.editPhone, "13900000000")
        // A four-character password keeps the button disabled.
        screen.type(R.id.editPassword, "1234")
        assertFalse(button.isEnabled)
        screen.type(R.id.editPassword, "test1234")
        tap(button)
        assertEquals("请勾选用户协议及隐私政策", toast())

        // Here consent is given with ivCheck, where the phone screen used the link in its tip.
        screen.tap(R.id.ivCheck)
        screen.type(R.id.editPassword, "test4321")
        tap(button)
        assertEquals("账号或密码错误", toast())
        assertEquals("", ZConfig.token)

        screen.type(R.id.editPassword, "test1234")
        tap(button)
        assertEquals(mapOf("username" to "13900000000", "id" to ZConfig.userId), SignInSteps.whoIs(server, ZConfig.token))
        assertTrue(opensMain(started()) && screen.isFinishing)
    }

    @Test
    fun registerWithSmsCode() {
        val screen = container(RegisterFragment::class.java)
        // A ten-digit phone is rejected only when a code is asked for, as a toast.
        screen.type(R.id.etPhone, "1371111222")
        screen.tap(R.id.tvGetCode)
        assertEquals("请输入正确的手机号", toast())
        screen.type(R.id.etPhone, "13711112222")
        screen.tap(R.id.tvGetCode)
        assertTrue(screen.text(R.id.tvGetCode).startsWith("重新发送验证码"))
        screen.type(R.id.etCode, server.lastSms("13711112222")!!)
        // Letters alone keep submit disabled; letters with digits let the registration go through.
        screen.type(R.id.etPassword, "abcdefgh")
        assertFalse(screen.findViewById<View>(R.id.stvSubmit).isEnabled)
        screen.type(R.id.etPassword, "abc12345")
        screen.tap(R.id.stvSubmit)
        assertEquals("注册成功", toast())
        assertTrue(screen.isFinishing && server.userExists("13711112222"))
    }

    @Test
    fun findPasswordSetsANewOne() {
        // Added with a known old password, so the change can be checked by signing in with both
        // passwords.
        server.addUser("13622223333", "old12345")
        val screen = container(FindPasswordFragment::class.java)
        screen.type(R.id.etPhone, "13622223333")
        screen.tap(R.id.tvGetCode)
        val code = server.lastSms("13622223333")!!
        screen.type(R.id.etCode, wrong(code))
        screen.type(R.id.etPassword, "new12345")
        screen.tap(R.id.viewShowOrHide) // seeing the password must not stop saving it
        screen.tap(R.id.stvSave)
        assertEquals("验证码错误", toast())
        screen.type(R.id.etCode, code)
        screen.tap(R.id.stvSave)
        assertEquals("找回密码成功", toast())
        assertTrue(screen.isFinishing)
        // 1000 for the new password and 2005 for the old one show the change reached the server.
        assertEquals("1000", SignInSteps.icLogin(server, "13622223333", "new12345"))
        assertEquals("2005", SignInSteps.icLogin(server, "13622223333", "old12345"))
    }

    @Test
    fun cancelAccountAfterVerifyingThePhone() {
        trapExit()
        ZConfig.token = server.tokenFor("13800000000")!! // still bound to a company: told to unbind first
        val screen = container(CancelFragment::class.java)
        screen.tap(R.id.stvCancel)
        assertTrue(popup().findViewById<TextView>(R.id.tv_content).text.contains("解除绑定"))
        // Dismissing the popup opens nothing else.
        popup().dismiss()
        assertTrue(started().isEmpty())

        // A user added here has no company, so cancel goes on to the phone check screen.
        server.addUser("13533334444", "pass1234")
        val token = server.tokenFor("13533334444")!!
        ZConfig.token = token
        screen.tap(R.id.stvCancel)
        val verify = follow(started().single())
        // The phone is shown masked, keeping its first three and last four digits.
        assertEquals("135****4444", verify.text(R.id.tvPhone))
        verify.tap(R.id.tvGetCode)
        val code = server.lastSms("13533334444")!!
        verify.type(R.id.etCode, wrong(code))
        verify.tap(R.id.stvSave)
        assertEquals("验证码错误", verify.text(R.id.tvErr))
        verify.type(R.id.etCode, code)
        verify.tap(R.id.stvSave)
        assertFalse(server.userExists("13533334444"))
        assertEquals("2002", SignInSteps.icLogin(server, "13533334444", "pass1234")) // can no longer sign in
        assertEquals(emptyMap<String, String>(), SignInSteps.whoIs(server, token)) // its session is gone
        assertTrue(popup().findViewById<TextView>(R.id.tv_content).text.contains("注销成功"))
        // Confirming the last popup ends the app, caught as ExitTrapped because of trapExit; the
        // token is then empty and a splash screen start is among those recorded.
        assertThrows(ExitTrapped::class.java) { popup().findViewById<View>(R.id.tv_confirm).performClick() }
        assertEquals("", ZConfig.token)
        assertTrue(started().any { it.component?.className == com.ralrovel.ionic.ui.SplashActivity::class.java.name })
    }
}
