/*
 * Signs in against a shared BackendServer, opens the messages tab, and checks how MessageFragment
 * pages messages and groups them into MsgGroupModel rows by date. It also checks what the fragment
 * shows when there are none. Scrolling the RecyclerView far past its end makes the fragment ask
 * for the next page, and AppHost.settle lets the reply land before the models are read.
 */
package com.ralrovel.ionic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.ralrovel.ionic.Screens.shown
import com.ralrovel.ionic.Screens.signIn
import com.ralrovel.ionic.Screens.toast
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.model.MsgGroupModel
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.message.MessageFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class MessageTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    /** Opens the messages tab of the main screen. */
    private fun messages(): MessageFragment {
        val main = AppHost.launch(MainActivity::class.java)
        // Child 1 of the bottom bar is the messages tab; after settling, shown returns the
        // fragment in place.
        main.binding.bbl.getChildAt(1).performClick()
        AppHost.settle()
        return main.shown()
    }

    private fun MessageFragment.groups() = binding.rv.models!!.map { it as MsgGroupModel }

    @Test
    fun messagesArePagedAndGroupedByDate() {
        // Twenty-five messages, numbered 0 to 24, are added before sign-in so the first load sees
        // them.
        repeat(25) { server.addMessage("13800000000", "账单提醒$it", "第${it}期账单已生成") }
        signIn(server, "13800000000")
        val page = messages()
        val today = LocalDate.now().toString()
        // The first page holds 20 rows, all under today's date.
        assertEquals(listOf(today to 20), page.groups().map { it.time to it.list.size })
        assertEquals("账单提醒24", page.groups()[0].list[0].title) // newest first

        page.binding.rv.scrollBy(0, 100_000) // to the end: the next page is asked for
        AppHost.settle()
        // The second page brings the remaining 5 of today plus the account's three older dated
        // messages, 2 and 1, giving 28 in all.
        assertEquals(listOf(today to 20, today to 5, "2024-05-20" to 2, "2024-05-18" to 1),
            page.groups().map { it.time to it.list.size })
        // Title plus createTime is distinct for all 28, so no row was loaded twice across pages.
        assertEquals(28, page.groups().flatMap { it.list }.map { it.title + it.createTime }.distinct().size)
        page.binding.rv.scrollBy(0, 100_000)
        AppHost.settle()
        // Adapter position 3 is the 2024-05-18 group, whose first row must show only the time
        // part.
        val row = (page.binding.rv.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<RecyclerView>(R.id.rv)).getChildAt(0)
        assertEquals("14:12:05", row.findViewById<android.widget.TextView>(R.id.tvTime).text.toString())
    }

    @Test
    fun noMessagesShowsTheEmptyState() {
        // A fresh account that has no messages.
        server.addUser("13700000001", "pass1234")
        signIn(server, "13700000001")
        val page = messages()
        assertEquals("暂无消息", toast())
        assertEquals(View.GONE, page.binding.rv.visibility)
        // Only the visible children of the state layout are read, so the list holds just the empty
        // view's text.
        assertEquals(listOf("暂无数据"), page.binding.page.stateLayout.run {
            (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }
                .map { (it as android.widget.TextView).text.toString() }
        })
    }
}
