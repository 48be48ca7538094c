package com.ralrovel.ionic

import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alrerix.common.base.ContainerActivity
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.ZConfig
import com.zhuge.analysis.stat.ZhugeSDK
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Steps the screen tests share: sign a user in, open a screen as the app does, click, read what it shows. */
object Screens {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Stored sign-in of [user], as a login leaves it (no company data yet); no analytics events recorded yet. */
    fun signIn(server: BackendServer, user: String) {
        ZhugeSDK.getInstance().events.clear()
        ZConfig.token = server.tokenFor(user)!!
        ZConfig.userName = ""; ZConfig.bp = ""; ZConfig.companyCode = ""; ZConfig.reviewStatus = -1
    }

    inline fun <reified F : Fragment> FragmentActivity.shown(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().first()

    /** The screen the app asked for last, checked to be a ContainerActivity showing [fragment]; its arguments. */
    fun opened(fragment: Class<out Fragment>): Bundle {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, next?.component?.className)
        assertEquals(fragment.canonicalName, next.getStringExtra(ContainerActivity.FRAGMENT))
        return next.getBundleExtra(ContainerActivity.BUNDLE) ?: Bundle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The dialog showing last: its text view [id]. */
    fun dialogView(id: Int): TextView = ShadowDialog.getLatestDialog().findViewById(id)
}
