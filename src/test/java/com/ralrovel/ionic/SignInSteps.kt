package com.ralrovel.ionic

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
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

/** What a person does on the sign-in screens, and what the sign-in tests read back. */
object SignInSteps {
    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Every activity start the app asked for since the last call, newest first. */
    fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    fun fragmentOf(intent: Intent?) = intent?.getStringExtra(ContainerActivity.FRAGMENT)?.substringAfterLast('.')

    fun opensMain(intents: List<Intent>) = intents.any { it.component?.className == MainActivity::class.java.name }

    /** Opens the screen an intent names, as the host would. */
    fun follow(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return AppHost.launch(app.classLoader.loadClass(intent.component!!.className) as Class<Activity>, intent)
    }

    fun Activity.tap(id: Int) = AppHost.tap(findViewById<View>(id))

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
