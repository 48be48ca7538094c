/*
 * Exercises the app's WeChat pay and mini-program calls, and the entry activity WeChat answers
 * through, under Robolectric. WeChatApp plays WeChat on the device. install() adds its package,
 * signed with a certificate pulled from the open SDK's own class file, and creates a provider
 * whose query records every mini-program launch in launched. weChatTrade asks the local
 * BackendServer for a real WeChat trade, so the pay parameters come from the backend. Each test
 * pauses frames, signs in and empties launched first. tearDown drops the SDK object, the token and
 * Payment's static state, so nothing carries over into the next test.
 */
package com.ralrovel.ionic

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.model.TradeModel
import com.ralrovel.ionic.wxapi.EntryActivity
import com.ralrovel.ionic.wxapi.WX
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import plugin.cordova.enn.com.payment.Payment

/**
 * WeChat on the phone, as far as the SDK looks at it: the package (with its pay entry) and its open-SDK provider,
 * which takes mini-program launches. Only a test that calls [install] has it; the app registers its SDK object
 * the way ZApplication/SplashActivity do ([registerApp]).
 */
class WeChatApp : ContentProvider() {
    companion object {
        const val PKG = "com.tencent.mm"
        /**
         * Each entry holds the selection args of one launchWXMiniprogram query. It is emptied in
         * setUp and compared by its first four items.
         */
        val launched: MutableList<List<String>> = java.util.Collections.synchronizedList(mutableListOf())

        /**
         * Creates and registers the SDK object that ZApplication.api holds, without installing
         * WeChat. Calls made before install() therefore reach the SDK's own not-installed check.
         */
        fun registerApp() {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            ZApplication.api = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", false).apply { registerApp("YOUR_WECHAT_APP_ID") }
        }

        fun install() {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // The class file is read as ISO-8859-1 so that every byte becomes one char, which lets
            // the regex below find the hex certificate text inside it.
            val sdk = WeChatApp::class.java.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!
                .readBytes().toString(Charsets.ISO_8859_1)
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = PKG
                signatures = arrayOf(Signature(Regex("308202eb[0-9a-f]+").find(sdk)!!.value)) // WeChat's certificate, as the SDK knows it
                applicationInfo = ApplicationInfo().apply {
                    // This meta-data is what makes a pay request go to the PayEntry class in the
                    // WeChat package, which the pay test asserts.
                    packageName = PKG; metaData = bundleOf("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME" to "$PKG.PayEntry")
                }
            })
            // Registers the provider under the authority that the SDK queries when it launches a
            // mini-program.
            Robolectric.buildContentProvider(WeChatApp::class.java).create("com.tencent.mm.sdk.comm.provider")
        }
    }

    override fun onCreate() = true
    /**
     * Only the launchWXMiniprogram path is answered, with an empty one-column cursor, and its args
     * are recorded. Any other query gets null.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
        if (uri.lastPathSegment == "launchWXMiniprogram") MatrixCursor(arrayOf("ret")).also { launched += args!!.toList() } else null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** The backend's WeChat app-pay trade for a meter number (what Api.trade answers the signed-in user). */
fun weChatTrade(server: BackendServer, serge: String, sum: String): TradeModel.Data {
    // The trade request sends the meter number, the amount and the WX channel as JSON, with the
    // user's token in the Authorization header.
    val body = JSONObject(mapOf("serge" to serge, "sum" to sum, "tradeChannel" to "WX")).toString()
    val call = Request.Builder().url(server.url() + Api.trade).header("Authorization", ZConfig.token)
        .post(body.toRequestBody("application/json".toMediaType())).build()
    // The call runs synchronously on the test thread, and use closes the response once its body
    // has been read.
    val reply = OkHttpClient().newCall(call).execute().use { it.body!!.string() }
    // The trade sits under body.data in the reply. A reply without that path throws here and fails
    // the test.
    return Gson().fromJson(JsonParser.parseString(reply).asJsonObject["body"].asJsonObject["data"], TradeModel.Data::class.java)
}

@RunWith(RobolectricTestRunner::class)
class WeChatTest {
    companion object {
        private lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun start() { server = BackendServer.start(0) }
        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun setUp() {
        // Paused frames stop endlessly repeating animations from keeping the looper from idling.
        ShadowChoreographer.setPaused(true)
        ZConfig.token = server.tokenFor("13800000000")
        WeChatApp.launched.clear()
    }

    @After fun tearDown() {
        ZApplication.api = null
        ZConfig.token = ""
        // Payment keeps these two as static fields. Nulling them by reflection keeps one test's
        // SDK object and pending callback out of the next test.
        for (f in listOf("wxAPI", "currentCallbackContext")) Payment::class.java.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun wxEntryPointsSendThroughTheSdkOnlyWhenWeChatIsThere() {
        // A real trade for meter M10001 at 66.00 gives the exact parameters that WeChat would
        // receive.
        val trade = weChatTrade(server, "M10001", "66.00")
        val param = trade.arouseSDKParam
        WeChatApp.registerApp()
        var handedOver = 0
        // no WeChat on the phone: the SDK says so, nothing is sent, the order stays unpaid
        WX.wxPay(param) { handedOver++ }
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        WX.goSmallWxPay(trade.payRecordId)
        WX.goSmallWxPredictGas()
        // Each of the three calls showed one toast, so both mini-program calls also stopped at the
        // install check.
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals(0, handedOver)
        // No activity start and no provider query means nothing left the app.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(WeChatApp.launched.isEmpty())

        WeChatApp.install()
        WX.wxPay(param) { handedOver++ }
        // After install, the pay request becomes an activity start aimed at the pay entry named in
        // the package meta-data.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("${WeChatApp.PKG}/${WeChatApp.PKG}.PayEntry", sent.component!!.flattenToString())
        // Each pay field travels as an extra named _wxapi_payreq_ followed by the field name. The
        // package field travels as packagevalue.
        assertEquals(listOf(param.appid, param.partnerid, param.prepayid, param.noncestr, param.timestamp, param.`package`, param.sign),
            listOf("appid", "partnerid", "prepayid", "noncestr", "timestamp", "packagevalue", "sign").map { sent.getStringExtra("_wxapi_payreq_$it") })
        // The callback runs once the request has been handed over.
        assertEquals(1, handedOver)

        // Order type 1 ends up in the path's query string. The predict-gas page path carries no
        // parameters.
        WX.goSmallWxPay(trade.payRecordId, "1")
        WX.goSmallWxPredictGas()
        // Only the first four args are compared: app id, mini-program id, page path and "0".
        assertEquals(listOf(
            listOf("YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "/subpagesB/pages/pay/pay-app/index?payRecordId=${trade.payRecordId}&orderType=1", "0"),
            listOf("YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "/subpagesB/pages/predict-gas/predict-gas-report/index", "0")),
            WeChatApp.launched.map { it.take(4) })
        // handing the order to WeChat pays nothing: it is still open for payment
        assertTrue(server.markPaid(trade.payRecordId.toLong()))
    }

    /** A Cordova page's pay call waits in Payment; WeChat's answers reach EntryActivity under the SDK's names. */
    @Test
    fun entryActivityPassesWeChatAnswersOnAndEnds() {
        WeChatApp.install()
        val page = openWebPage()
        // Attaching the plugin to a real H5 screen gives it an activity to start WeChat from.
        val plugin = Payment().apply { privateInitialize("Payment", CordovaInterfaceImpl(page), null, null) }
        val answers = mutableListOf<PluginResult>()
        // Each call gets a new callback id from the current answer count and adds its results to
        // answers. The started activity is consumed here, so the next nextStartedActivity read is
        // WeChat's reply.
        fun callWeixinPay(trade: TradeModel.Data) = plugin.execute("callWeixinPay",
            JSONArray().put(JSONObject(Gson().toJson(trade.arouseSDKParam)).toString()),
            object : CallbackContext("cb${answers.size}", null) { override fun sendPluginResult(r: PluginResult) { answers += r } })
            .also { shadowOf(app).nextStartedActivity } // the order handed to WeChat
        // Sends resp the way WeChat does: from a context that reports WeChat's package, to the
        // app's wxapi class named by entry, with the given token. The default token is the one the
        // SDK accepts.
        fun weChatAnswers(resp: BaseResp, entry: String, token: String = "com.tencent.mm.openapi.token"): EntryActivity {
            val weChat = object : ContextWrapper(app) { override fun getPackageName() = WeChatApp.PKG }
            MMessageActV2.send(weChat, MMessageActV2.Args().apply {
                targetPkgName = app.packageName; targetClassName = "${app.packageName}.wxapi.$entry"; content = "weixin://sendresp"
                bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", token) }
            })
            val intent = shadowOf(app).nextStartedActivity
            // The wxapi entry names are activity aliases whose target is EntryActivity.
            assertEquals(EntryActivity::class.java.name, app.packageManager.getActivityInfo(intent.component!!, 0).targetActivity)
            // setup() takes the entry through create, start and resume, so it handles the intent
            // before the checks run.
            return Robolectric.buildActivity(EntryActivity::class.java, intent).setup().get()
        }

        callWeixinPay(weChatTrade(server, "M10001", "20.00"))
        // A successful pay answer reaches the waiting plugin call, which reports code 9000.
        val paid = weChatAnswers(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; prepayId = "wx1" }, "WXPayEntryActivity")
        assertEquals("9000", JSONObject(answers.single().message as String).getString("code"))
        assertTrue(paid.isFinishing)

        callWeixinPay(weChatTrade(server, "P20001", "35.00"))
        // an answer that did not come from WeChat is refused by the SDK: nothing is passed on
        val forged = weChatAnswers(WXLaunchMiniProgram.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK }, "WXEntryActivity", token = "x")
        assertEquals(1, answers.size)
        assertFalse(forged.isFinishing)
        // The genuine mini-program answer reaches the second pending call with OK status and
        // closes the entry.
        val mini = weChatAnswers(WXLaunchMiniProgram.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; extMsg = "{}" }, "WXEntryActivity")
        assertEquals(PluginResult.Status.OK.ordinal, answers.last().status)
        assertEquals(2, answers.size)
        assertTrue(mini.isFinishing)
    }
}
