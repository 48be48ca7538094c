/*
 * Robolectric tests of the settings, about and set-password screens, each opened alone in a
 * ContainerActivity through AppHost.container against one BackendServer kept for the class. Row
 * taps are checked by the activity start they ask for, and dialogs by their title or content
 * views. Sign-out and password change are checked by the stored token, the SplashActivity start
 * and what the server then reports through SignInSteps. Tests that can end the app call trapExit
 * first; in the password test the exit shows as an ExitTrapped thrown from the confirm click. The
 * about test changes the version the server offers and sets it back to 20.0.4 at the end.
 */
package com.ralrovel.ionic

import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralrovel.ionic.Screens.app
import com.ralrovel.ionic.AppHost.tap
import com.ralrovel.ionic.Screens.dialogView
import com.ralrovel.ionic.AppHost.container
import com.ralrovel.ionic.AppHost.settle
import com.alrerix.common.base.ContainerActivity
import com.ralrovel.ionic.Screens.opened
import com.ralrovel.ionic.Screens.shown
import com.ralrovel.ionic.Screens.signIn
import com.ralrovel.ionic.Screens.toast
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.SplashActivity
import com.ralrovel.ionic.ui.account.AccountSafeFragment
import com.ralrovel.ionic.ui.account.SetPasswordFragment
import com.ralrovel.ionic.ui.setting.AboutFragment
import com.ralrovel.ionic.ui.setting.SettingFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class SettingTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    @Test
    fun settingsOpenTheirPagesAndSignOut() {
        // Sign-out can end the app, so the exit is trapped before anything else runs.
        trapExit()
        signIn(server, "13800000000")
        // Kept to show that cancel leaves the token in place and that, after confirm, the server
        // no longer has a session for it.
        val token = ZConfig.token
        val b = container(SettingFragment::class.java).shown<SettingFragment>().binding
        tap(b.stvAbout)
        opened(AboutFragment::class.java)
        tap(b.stvPrivacy)
        val privacy = opened(WebViewFragment::class.java)
        assertEquals(listOf(Api.privacy, "隐私协议"), listOf(privacy.getString("webViewUrl"), privacy.getString("titleStr")))
        assertTrue(privacy.getBoolean("isShowToolBar"))
        tap(b.stvAccount)
        opened(AccountSafeFragment::class.java)

        tap(b.stvLogout)
        assertEquals("是否确认退出？", dialogView(R.id.tv_title).text.toString())
        tap(dialogView(R.id.tv_cancel))
        assertEquals(token, ZConfig.token)
        tap(b.stvLogout)
        tap(dialogView(R.id.tv_confirm))
        assertEquals("", ZConfig.token)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(emptyMap<String, String>(), SignInSteps.whoIs(server, token)) // the session ended on the server
    }

    @Test
    fun aboutShowsVersionAndDownloadQrChecksForUpdatesAndClearsTheCache() {
        var about = container(AboutFragment::class.java).shown<AboutFragment>().binding
        assertEquals("For Android V20.0.4", about.tvVersion.text.toString())
        // The QR bitmap's pixels are decoded with ZXing; PURE_BARCODE tells the reader the image
        // holds only the code. The text must be the server's download link for the installed
        // version.
        val qr = (about.ivQR.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        assertEquals(server.url() + "/download/app-20.0.4.apk", text)

        tap(about.stvCheckVersion) // the server offers the installed version
        assertEquals("您当前版本为最新版本", dialogView(R.id.tv_title).text.toString())
        tap(about.tvICP)
        assertEquals("https://beian.miit.gov.cn/#/home", opened(WebViewFragment::class.java).getString("webViewUrl"))

        // A file placed in the cache directory shows the clean really deletes files there, not
        // just that a toast appears.
        val cached = File(app.cacheDir, "page.tmp").apply { writeText("x") }
        tap(about.stvClean)
        assertEquals("确认清除缓存？", dialogView(R.id.tv_title).text.toString())
        tap(dialogView(R.id.tv_confirm))
        assertEquals("清理成功", toast())
        assertFalse(cached.exists())

        // With a newer version on the server, a fresh about screen's check starts the update
        // prompt with that version's name and download link instead of showing a dialog.
        server.setVersion("20.1.0", "0", "修复已知问题")
        about = container(AboutFragment::class.java).shown<AboutFragment>().binding
        tap(about.stvCheckVersion)
        val prompt = shadowOf(app).nextStartedActivity
        assertEquals("UpdatePromptActivity", prompt.component!!.shortClassName.substringAfterLast('.'))
        assertEquals(listOf("20.1.0", server.url() + "/download/app-20.1.0.apk"),
            listOf(prompt.getStringExtra("versionName"), prompt.getStringExtra("apkUrl")))

        server.setVersion(null, "0", "") // no version for Android: the server's answer is shown
        try {
            // A new about screen is opened after each server change; with no Android version the
            // toast already shows on opening, before any tap.
            about = container(AboutFragment::class.java).shown<AboutFragment>().binding
            assertEquals("暂无该平台的版本信息", toast())
            tap(about.stvCheckVersion) // no version is known, so none is offered
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            server.setVersion("20.0.4", "0", "")
        }
    }

    @Test
    fun setPasswordWithTheSmsCodeSignsOutAndTheNewPasswordSignsIn() {
        trapExit()
        signIn(server, "13800000000")
        // Set so the screen fills its phone field from it, as the next check expects.
        ZConfig.userName = "13800000000"
        val b = container(SetPasswordFragment::class.java).shown<SetPasswordFragment>().binding
        assertEquals("13800000000", b.etPhone.text.toString())
        tap(b.tvGetCode)
        // Asking for a code stores it on the server and disables the button while it counts down.
        val code = server.lastSms("13800000000")!!
        assertFalse(b.tvGetCode.isEnabled)

        b.etPassword.setText("newpass99")
        b.etCode.setText(code.dropLast(1))
        assertFalse(b.stvSave.isEnabled) // five digits
        // Any six digits other than the real code; choosing between two values makes sure it never
        // matches by chance.
        b.etCode.setText(if (code == "000000") "111111" else "000000")
        tap(b.stvSave)
        assertEquals("验证码错误", toast())

        b.etCode.setText(code)
        tap(b.stvSave)
        assertEquals("密码修改成功，请重新登录", dialogView(R.id.tv_content).text.toString())
        // Confirming the success dialog ends the app, caught here as ExitTrapped; by then the
        // token is cleared and the splash screen has been asked for.
        assertThrows(ExitTrapped::class.java) { dialogView(R.id.tv_confirm).performClick() }
        assertEquals("", ZConfig.token)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The old password now gets 2005 and the new one 1000 from the sign-in endpoint, so the
        // change reached the server.
        assertEquals(listOf("2005", "1000"), listOf(SignInSteps.icLogin(server, "13800000000", "demo1234"), SignInSteps.icLogin(server, "13800000000", "newpass99")))
    }

    @Test
    fun theSmsCountdownGoesOnOnTheReCreatedScreen() {
        // Built by hand with only the fragment extra, so the same controller can recreate the
        // screen.
        val screen = Robolectric.buildActivity(ContainerActivity::class.java, Intent(app, ContainerActivity::class.java)
            .putExtra(ContainerActivity.FRAGMENT, SetPasswordFragment::class.java.name)).setup()
        screen.get().shown<SetPasswordFragment>().binding.run { etPhone.setText("13900000000"); tap(tvGetCode) }
        // Recreating rebuilds the activity and its fragment, so the binding must be read again
        // from the new screen.
        screen.recreate()
        val b = screen.get().shown<SetPasswordFragment>().binding
        // After settle(2) the countdown still runs on the new screen; after settle(120) the button
        // is enabled again.
        settle(2)
        assertFalse(b.tvGetCode.isEnabled)
        assertTrue(b.tvGetCode.text.toString(), b.tvGetCode.text.endsWith("s后重新获取"))
        settle(120)
        assertTrue(b.tvGetCode.isEnabled)
        tap(b.tvGetCode) // the loading shows over the screen the user sees now
        // The loading dialog's base context must be the recreated activity, not the one that
        // recreate destroyed.
        assertSame(screen.get(), (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }
}
