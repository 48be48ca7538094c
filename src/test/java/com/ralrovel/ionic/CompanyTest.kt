/*
 * Drives the company screens under Robolectric against one BackendServer, started on a free port
 * for the whole class. The tests sign in through Screens, tap views with AppHost and check shown
 * fragments, dialog texts and toasts. They also check ZConfig's bp, companyCode and reviewStatus,
 * which Home sets when it reloads. Started activities are followed by hand, so each test decides
 * which screen opens next.
 */
package com.ralrovel.ionic

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alrerix.common.base.ContainerActivity
import com.ralrovel.ionic.Screens.app
import com.ralrovel.ionic.AppHost.tap
import com.ralrovel.ionic.Screens.dialogView
import com.ralrovel.ionic.AppHost.container
import com.ralrovel.ionic.Screens.opened
import com.ralrovel.ionic.Screens.shown
import com.ralrovel.ionic.Screens.signIn
import com.ralrovel.ionic.Screens.toast
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.bindcompany.BindCompanyFragment
import com.ralrovel.ionic.ui.bindcompany.BpDetailFragment
import com.ralrovel.ionic.ui.home.HomeFragment
import com.ralrovel.ionic.ui.mine.MineFragment
import com.ralrovel.ionic.ui.switch_.SwitchCompanyFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.zhuge.analysis.stat.ZhugeSDK
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CompanyTest {
    /**
     * Both tests share this server and its data, and nothing in this class resets it between them.
     */
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    /** Each listed company: its name, whether it is ticked, and its button. */
    private fun SwitchCompanyFragment.rows() = (0 until binding.rv.childCount).map { binding.rv.getChildAt(it) }.map {
        // Rows come from the RecyclerView's current children, so only rows that are laid out are
        // listed.
        Triple(it.findViewById<TextView>(R.id.tvName).text.toString(), it.findViewById<View>(R.id.ivSelect).visibility == View.VISIBLE,
            it.findViewById<TextView>(R.id.stvUnbindOrCancle).text.toString())
    }

    /**
     * i is the child index in the RecyclerView, in the same order as rows().
     */
    private fun SwitchCompanyFragment.row(i: Int, id: Int) = binding.rv.getChildAt(i).findViewById<View>(id)

    @Test
    fun switchCompanyAndCancelAPendingReview() {
        signIn(server, "13800000000")
        AppHost.launch(MainActivity::class.java) // Home, which reloads on Refresh_CompanyModels
        // Built by hand rather than through launch, so the controller is kept and the screen can
        // later be paused, stopped and destroyed.
        val screen = Robolectric.buildActivity(ContainerActivity::class.java, Intent(app, ContainerActivity::class.java)
            .putExtra(ContainerActivity.FRAGMENT, SwitchCompanyFragment::class.java.name)).setup()
        AppHost.settle()
        val f = screen.get().shown<SwitchCompanyFragment>()
        assertEquals("示例科技有限公司", f.binding.tvCurrnetCompName.text.toString())
        assertEquals(listOf(Triple("示例科技有限公司", true, "解绑"), Triple("样例餐饮店", false, "取消审核")), f.rows())

        tap(f.row(1, R.id.cellScl))
        assertEquals("样例餐饮店", f.binding.tvCurrnetCompName.text.toString())
        assertEquals(listOf(false, true), f.rows().map { it.second })
        // Home, still alive, reloaded on the switch and now holds the pending company: bp
        // 1000000002 with reviewStatus 0.
        assertEquals("1000000002" to 0, ZConfig.bp to ZConfig.reviewStatus) // Home reloaded

        tap(f.row(1, R.id.stvUnbindOrCancle))
        assertEquals("是否解除与当前公司的审核", dialogView(R.id.tv_content).text.toString())
        tap(dialogView(R.id.tv_cancel)) // changed my mind: nothing happens
        assertEquals(2, f.rows().size)
        tap(f.row(1, R.id.stvUnbindOrCancle))
        tap(dialogView(R.id.tv_confirm))
        assertEquals("取消成功，请重新绑定", toast())
        // After the confirm, the pending row is gone and the first is ticked again, yet ZConfig.bp
        // stays 1000000002 while this screen is open.
        assertEquals(listOf(Triple("示例科技有限公司", true, "解绑")), f.rows())
        assertEquals("示例科技有限公司", f.binding.tvCurrnetCompName.text.toString())
        assertEquals("1000000002", ZConfig.bp)
        screen.pause().stop().destroy() // leaving the screen tells Home to reload
        AppHost.settle()
        // Only after the screen is destroyed does Home reload to bp 1000000001 with reviewStatus
        // 1.
        assertEquals("1000000001" to 1, ZConfig.bp to ZConfig.reviewStatus)
    }

    @Test
    fun homeEntryWithoutCompanyLeadsToBindingOne() {
        // A new user with no company, so the entries below lead to binding.
        server.addUser("13700000003", "pass1234")
        signIn(server, "13700000003")
        val home = AppHost.launch(MainActivity::class.java).shown<HomeFragment>()
        tap(home.binding.tvRecharge)
        // Without a company, the recharge entry opens BindCompanyFragment instead of the web page.
        opened(BindCompanyFragment::class.java)
        val bind = container(BindCompanyFragment::class.java).shown<BindCompanyFragment>().binding
        // Mine is opened as the third tab and kept alive, to check after binding that its entries
        // stop asking to bind.
        val mine = AppHost.launch(MainActivity::class.java).apply { tap(binding.bbl.getChildAt(2)) }.shown<MineFragment>()

        // Empty input is refused with a toast; an unknown number then gets the not-found toast.
        tap(bind.stvOk)
        assertEquals("表刚号/缴费号/BP号并不能为空", toast())
        bind.editNum.setText("M99999")
        tap(bind.stvOk)
        assertEquals("未查询到客户信息，请核对后重新输入", toast())

        bind.editNum.setText("M10003") // a meter number: the customer has no main account yet
        tap(bind.stvOk)
        // The bind screen asked for the detail screen; followNext starts it as the host would.
        val detail = (AppHost.followNext() as ContainerActivity).shown<BpDetailFragment>().binding
        assertEquals(listOf("样板制造厂", "021-00000003", "上海市"), listOf(detail.tvName.text.toString(),
            detail.stvPhone.getRightTextView().text.toString(), detail.stvCity.getRightTextView().text.toString()))
        tap(detail.stvBind)
        tap(dialogView(R.id.tv_confirm)) // the "bound" dialog
        // Confirming the bound dialog finishes the detail screen.
        assertTrue(detail.root.context.let { it as ContainerActivity }.isFinishing)
        assertEquals(listOf("1000000003", "C001"), listOf(ZConfig.bp, ZConfig.companyCode)) // Home reloaded
        assertEquals(1, ZConfig.reviewStatus)
        tap(mine.binding.stvSignatures) // Mine too: its entries no longer ask to bind
        // No activity was started, so the signatures entry no longer redirects, and the last
        // analytics event names that entry.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals("电子签章", ZhugeSDK.getInstance().events.last().properties.optString("我的功能菜单"))
        tap(home.binding.tvRecharge)
        opened(WebViewFragment::class.java)

        bind.editNum.setText("1000000001") // a BP whose company has a main account: the binding waits for it
        tap(bind.stvOk)
        tap((AppHost.followNext() as ContainerActivity).shown<BpDetailFragment>().binding.stvBind)
        // The dialog shows the main account's number masked, and no screen is started after it.
        assertEquals("该企业已绑定主账号，请等待主账号138****0000审核", dialogView(R.id.tv_content).text.toString())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
