package com.ralrovel.ionic

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.alrerix.common.base.ContainerActivity
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.ui.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a person does on the sign-in screens, and what the tests of issue 8 read back. */
object SignInSteps {
    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Every activity start the app asked for since the last call, newest first. */
    fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** A screen hosted the way the app hosts it: ContainerActivity with FRAGMENT and BUNDLE. */
    fun container(fragment: Class<*>, vararg args: Pair<String, Any?>): ContainerActivity =
        AppHost.launch(ContainerActivity::class.java, Intent(app, ContainerActivity::class.java)
            .putExtra(ContainerActivity.FRAGMENT, fragment.name)
            .apply { if (args.isNotEmpty()) putExtra(ContainerActivity.BUNDLE, bundleOf(*args)) })

    fun fragmentOf(intent: Intent?) = intent?.getStringExtra(ContainerActivity.FRAGMENT)?.substringAfterLast('.')

    fun opensMain(intents: List<Intent>) = intents.any { it.component?.className == MainActivity::class.java.name }

    /** Opens the screen an intent names, as the host would. */
    fun follow(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return AppHost.launch(app.classLoader.loadClass(intent.component!!.className) as Class<Activity>, intent)
    }

    /** A tap; waits out the app's debounce (500 ms) when the same view was tapped just before. */
    fun tap(view: View) {
        (view.getTag(com.alrerix.common.R.id.tag_last_click_time) as? Long)
            ?.let { Thread.sleep((520 - (System.currentTimeMillis() - it)).coerceAtLeast(0)) }
        view.performClick()
        AppHost.settle()
    }

    fun Activity.tap(id: Int) = tap(findViewById<View>(id))

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A tap on the link of a text (LinkMovementMethod hands it to the span's onClick). */
    fun TextView.tapLink(label: String) {
        val spanned = text as Spanned
        val at = spanned.indexOf(label)
        spanned.getSpans(at, at + 1, ClickableSpan::class.java).first().onClick(this)
        AppHost.settle()
    }

    /** The popup shown last (XPopup popups fill a Dialog window). */
    fun popup() = ShadowDialog.getLatestDialog()!!

    /** What the backend says about the session of a token: its "username" and "id" (empty when it is no session). */
    fun whoIs(server: BackendServer, token: String): Map<String, String> {
        val call = Request.Builder().url(server.url() + "/crmgas/portal/user/userInfo").header("Authorization", token)
            .post("".toRequestBody()).build()
        val body = OkHttpClient().newCall(call).execute().use { JSONObject(it.body!!.string()).getJSONObject("body") }
        val data = body.optJSONObject("data") ?: return emptyMap()
        return mapOf("username" to data.getString("username"), "id" to data.get("id").toString())
    }

    /** Signs in by password straight at the backend; its resultCode. */
    fun icLogin(server: BackendServer, phone: String, password: String): String {
        val json = JSONObject().put("username", phone).put("password", password).toString()
        val call = Request.Builder().url(server.url() + "/crmgas/portal/login/icLogin").post(json.toRequestBody()).build()
        return OkHttpClient().newCall(call).execute().use { JSONObject(it.body!!.string()).getJSONObject("body").getString("resultCode") }
    }

    fun signedOut() {
        ZConfig.token = ""; ZConfig.userId = ""; ZConfig.grantCode = ""; ZConfig.userName = ""; ZConfig.bp = ""
    }
}
