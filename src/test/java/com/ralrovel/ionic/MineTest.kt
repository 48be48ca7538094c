/*
 * Robolectric tests of the mine tab on the main screen, run against one BackendServer started
 * before the class and stopped after it. Each test signs a user in with Screens.signIn, which also
 * clears the recorded analytics events. It then calls mine() to launch MainActivity, click the
 * third bottom-bar child and read back the shown MineFragment's binding. Row taps are checked by
 * the ContainerActivity start each one asks for, and tracked() reads which menu rows were reported
 * to the analytics SDK, in order.
 */
package com.ralrovel.ionic

import androidx.core.view.isVisible
import com.ralrovel.ionic.AppHost.tap
import com.ralrovel.ionic.Screens.opened
import com.ralrovel.ionic.Screens.shown
import com.ralrovel.ionic.Screens.signIn
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.bindcompany.BindCompanyFragment
import com.ralrovel.ionic.ui.mine.MineFragment
import com.ralrovel.ionic.ui.setting.SettingFragment
import com.ralrovel.ionic.ui.switch_.SwitchCompanyFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.zhuge.analysis.stat.ZhugeSDK
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class MineTest {
    companion object {
        private lateinit var server: BackendServer

        /**
         * Started once for the class, so users added by one test with addUser stay on the server
         * for the other tests.
         */
        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    /** The main screen (Home loads the user first), then its "mine" tab. */
    private fun mine(): MineFragment {
        val main = AppHost.launch(MainActivity::class.java)
        // Child index 2 of the bottom bar is the tab these tests treat as mine; settle runs the
        // click and what it starts before shown() takes the first MineFragment, which throws
        // NoSuchElementException if none is attached.
        main.binding.bbl.getChildAt(2).performClick()
        AppHost.settle()
        return main.shown()
    }

    /**
     * Keeps, in recording order, one property of each recorded event. optString gives an empty
     * string when the key is absent, and ifEmpty turns that into null so mapNotNull drops such
     * events.
     */
    private fun tracked() = ZhugeSDK.getInstance().events.mapNotNull { it.properties.optString("我的功能菜单").ifEmpty { null } }

    @Test
    fun mineShowsTheUserAndOpensItsEntries() {
        signIn(server, "13800000000")
        val b = mine().binding
        assertEquals("用户0000", b.tvName.text.toString())
        assertEquals("13800000000", b.tvDesc.text.toString())
        assertTrue(b.stvTransactionRecords.isVisible) // the company has the records model (10797)

        tap(b.stvTransactionRecords)
        assertEquals(Api.wvDeal, opened(WebViewFragment::class.java).getString("webViewUrl"))
        // The signatures and contract-list taps are checked only through the tracked list at the
        // end, not with opened().
        tap(b.stvSignatures)
        tap(b.stvContractList)
        tap(b.stvSwitchCompany)
        opened(SwitchCompanyFragment::class.java)
        tap(b.stvSetting)
        opened(SettingFragment::class.java)
        // One entry per tapped row, in tap order, including the two rows whose screens are not
        // checked.
        assertEquals(listOf("交易记录", "电子签章", "合同列表", "切换公司", "设置"), tracked())
    }

    @Test
    fun withoutAnApprovedCompanyTheEntriesAskToBindOne() {
        // A user added here has no company data, unlike the first test's user, so the three rows
        // send it to bind a company.
        server.addUser("13700000002", "pass1234")
        signIn(server, "13700000002")
        val b = mine().binding
        assertEquals("用户0002", b.tvName.text.toString())
        assertTrue(b.stvTransactionRecords.isVisible) // no company models at all also shows the records row
        for (entry in listOf(b.stvTransactionRecords, b.stvSignatures, b.stvContractList)) {
            tap(entry)
            opened(BindCompanyFragment::class.java)
        }
        // None of the redirected taps is reported to analytics.
        assertEquals(emptyList<String>(), tracked())
    }
}
