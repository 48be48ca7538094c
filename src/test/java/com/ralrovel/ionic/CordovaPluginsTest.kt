package com.ralrovel.ionic

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.client.android.CaptureActivity2
import com.ralrovel.bluetoothcardsdk.BlueToothUtils
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.wxapi.EntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import plugin.cordova.enn.com.payment.Payment

/**
 * The four Cordova plugins, loaded from res/xml/config.xml and called by Cordova's own PluginManager and
 * CordovaInterfaceImpl over an activity. No web view runs here: the test is the page (it calls exec and takes the
 * replies) and does CordovaActivity's two forwarding lines (permission and activity results).
 */
@RunWith(RobolectricTestRunner::class)
class CordovaPluginsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var cordova: CordovaInterfaceImpl
    private lateinit var plugins: PluginManager
    private val replies: MutableMap<String, PluginResult> = Collections.synchronizedMap(mutableMapOf())
    private var calls = 0

    @Before
    fun host() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val config = ConfigXmlParser().apply { parse(activity) }
        val page = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { proxy, m, a ->
            when (m.name) {
                "sendPluginResult" -> replies.put(a[1] as String, a[0] as PluginResult)
                "getPreferences" -> config.preferences
                "getContext" -> activity
                "getPluginManager" -> plugins
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === a[0]
                else -> if (m.returnType == java.lang.Boolean.TYPE) false else null
            }
        } as CordovaWebView
        cordova = CordovaInterfaceImpl(activity)
        plugins = PluginManager(page, cordova, config.pluginEntries)
        plugins.init()
        cordova.onCordovaInit(plugins)
    }

    @After
    fun reset() {
        CaptureActivity2.nextScan = null
        BlueToothUtils.reader = null
        WeChatProvider.asked.clear()
        forgetWeChatApi()
    }

    /** Payment keeps the WeChat API it built in a static, bound to the Application it was built with. */
    private fun forgetWeChatApi() = Payment::class.java.getDeclaredField("wxAPI").run { isAccessible = true; set(null, null) }

    /** cordova.exec(success, error, service, action, args) as the page calls it; gives the callback id. */
    private fun exec(service: String, action: String, vararg args: Any): String {
        val id = service + ++calls
        plugins.exec(service, action, id, JSONArray(args.map { if (it is Map<*, *>) JSONObject(it).toString() else it }).toString())
        return id
    }

    /** Runs the main looper while background threads work, until [done] or the time is up. */
    private fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return done()
    }

    /** Waits for the reply to a call; null when none came. */
    private fun reply(id: String, seconds: Int = 10): PluginResult? = waitFor(seconds) { replies[id] != null }.let { replies[id] }

    private fun ok(id: String): String {
        val r = reply(id) ?: throw AssertionError("no reply to $id")
        assertEquals("status of $id: ${r.message}", PluginResult.Status.OK.ordinal, r.status)
        return r.message
    }

    /** CordovaActivity.onRequestPermissionsResult's part: the person answers the last permission dialog. */
    private fun answerPermission(grant: Boolean): List<String> {
        val req = shadowOf(activity).lastRequestedPermission
        if (grant) shadowOf(activity.application).grantPermissions(*req.requestedPermissions)
        cordova.onRequestPermissionResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { if (grant) 0 else -1 })
        return req.requestedPermissions.toList()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun commonClearsCacheScansAsksForLocationAndOpensMaps() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val caches = listOf(activity.cacheDir, activity.externalCacheDir!!)
        for (dir in caches) File(dir, "web/page.js").apply { parentFile!!.mkdirs(); writeText("x") }
        ok(exec("Common", "clearCache"))
        for (dir in caches) assertFalse("$dir emptied", File(dir, "web/page.js").exists())
        // a clear still queued when the page calls again answers its own call
        val pool = Executors.newSingleThreadExecutor()
        CordovaInterfaceImpl::class.java.getDeclaredField("threadPool").run { isAccessible = true; set(cordova, pool) }
        val gate = CountDownLatch(1).also { pool.execute { it.await() } }
        val clears = listOf(exec("Common", "clearCache"), exec("Common", "clearCache"))
        gate.countDown()
        clears.forEach { ok(it) }

        // scanTitle: an interrupted or refused camera request says so; with it, the scanner's text comes back
        val interrupted = exec("Common", "scanTitle")
        shadowOf(activity).lastRequestedPermission.let { cordova.onRequestPermissionResult(it.requestCode, it.requestedPermissions, IntArray(0)) }
        assertEquals("请开启相机权限", reply(interrupted)!!.strMessage)
        val refused = exec("Common", "scanTitle")
        assertEquals(listOf("android.permission.CAMERA"), answerPermission(false))
        assertEquals("请开启相机权限", toast())
        assertEquals(PluginResult.Status.ERROR.ordinal, reply(refused)!!.status)
        CaptureActivity2.nextScan = "https://gas.example/meter?sn=1000000001"
        val scan = exec("Common", "scanTitle")
        answerPermission(true)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertTrue(started.intent.getBooleanExtra("use_defualt_isbn_activity", false))
        val scanner = Robolectric.buildActivity(CaptureActivity2::class.java, started.intent).setup().get()
        cordova.onActivityResult(started.requestCode, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("https://gas.example/meter?sn=1000000001", JSONObject(ok(scan)).getString("content"))
        val cancelled = exec("Common", "scanTitle")
        shadowOf(activity).nextStartedActivityForResult.let { cordova.onActivityResult(it.requestCode, Activity.RESULT_CANCELED, null) }
        assertEquals(PluginResult.Status.ERROR.ordinal, reply(cancelled)!!.status)
        shadowOf(activity).clearNextStartedActivities()

        exec("Common", "showAlertWhenUseLocation")
        assertEquals(listOf("android.permission.ACCESS_FINE_LOCATION"), answerPermission(false))
        assertEquals("请开启定位权限", toast())

        // openTheMapNavigation: AMap installed opens its route; Baidu missing offers the download
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        val route = mapOf("sName" to "我的位置", "dName" to "燃气营业厅", "slat" to "39.90", "slon" to "116.40",
            "dlat" to "39.95", "dlon" to "116.35", "type" to "0")
        assertEquals("1", JSONObject(ok(exec("Common", "openTheMapNavigation", route + ("mapType" to "0")))).getString("code"))
        val amap = shadowOf(activity).nextStartedActivity
        assertEquals("com.autonavi.minimap", amap.`package`)
        assertTrue(amap.dataString, amap.dataString!!.startsWith("amapuri://route/plan/?"))
        assertEquals(listOf("燃气营业厅", "39.90"), listOf("dname", "slat").map { amap.data!!.getQueryParameter(it) })
        val download = exec("Common", "openTheMapNavigation", route + ("mapType" to "1"))
        assertNull(replies[download])
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("01", JSONObject(ok(download)).getString("code"))
        assertEquals("https://www.baidu.com/", shadowOf(activity).nextStartedActivity.dataString)
        shadowOf(activity.packageManager).deletePackage("com.autonavi.minimap")
        val declined = exec("Common", "openTheMapNavigation", route + ("mapType" to "0"))
        ok(exec("Common", "clearCache")) // the open dialog still answers its own call
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("02", JSONObject(ok(declined)).getString("code"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun paymentRelaysAlipayAndWeChatResults() {
        forgetWeChatApi()
        // callAliPay: the SDK's own answer comes back as resultStatus. On this JVM's young clock the SDK's repeat-call
        // guard answers 5000 at once; past it (no Alipay app) it would go to its web cashier at mobilegw.alipay.com
        // and upload logs, which must not run here: every outside address is refused, and none may be tried.
        val tried = withoutOutsideNetwork { reply(exec("Payment", "callAliPay", "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%221001%22%7D&method=alipay.trade.app.pay&sign=abc"), 20) }
        assertEquals(emptyList<String>(), tried.second)
        assertEquals("5000", JSONObject(tried.first!!.message).getString("resultStatus"))

        fun pay(prepayId: String) = exec("Payment", "callWeixinPay", mapOf("appid" to "wx0123456789abcdef", "partnerid" to "1900000109",
            "prepayid" to prepayId, "noncestr" to "5K8264ILTKCH16CQ", "timestamp" to "1700000000", "package" to "Sign=WXPay", "sign" to "C380BEC2BFD727A4B6845133519F3AD6"))
        // no WeChat yet, or a field missing: the page is told
        assertEquals("failed to send request", reply(pay("wx20240101120000000"))!!.strMessage)
        assertEquals("parameter format error", reply(exec("Payment", "callWeixinPay", mapOf("appid" to "wx0123456789abcdef")))!!.strMessage)
        forgetWeChatApi()

        // a phone with WeChat: it takes pay requests at its pay entry and invoice requests through its provider
        val weChat = WeChatApp.PKG
        WeChatApp.install()
        // in place of WeChatApp's provider: this one keeps every call it is asked
        Robolectric.buildContentProvider(WeChatProvider::class.java).create("com.tencent.mm.sdk.comm.provider")
        val app = activity.application
        /** WeChat answers through the app's WXPayEntryActivity, which is EntryActivity. */
        fun answer(errCode: Int): EntryActivity {
            val resp = android.os.Bundle().also { PayResp().apply { this.errCode = errCode; prepayId = "wx1" }.toBundle(it) }
            val fromWeChat = object : ContextWrapper(app) { override fun getPackageName() = weChat }
            MMessageActV2.send(fromWeChat, MMessageActV2.Args().apply {
                targetPkgName = app.packageName; targetClassName = "${app.packageName}.wxapi.WXPayEntryActivity"; content = "weixin://pay"; bundle = resp
            })
            val intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            return Robolectric.buildActivity(EntryActivity::class.java, intent).setup().get()
        }
        val paid = pay("wx20240101120000001")
        assertEquals("wx0123456789abcdef", app.getSharedPreferences("Cordova.Plugin.Wechat", Context.MODE_PRIVATE).getString("wechatappid", null))
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("$weChat/$weChat.PayEntry", sent.component!!.flattenToString())
        assertEquals("wx20240101120000001", sent.getStringExtra("_wxapi_payreq_prepayid"))
        assertNull(replies[paid])
        val entry = answer(BaseResp.ErrCode.ERR_OK)
        assertEquals("9000", JSONObject(ok(paid)).getString("code"))
        assertTrue(entry.isFinishing)
        val cancelled = pay("wx20240101120000002")
        shadowOf(app).clearNextStartedActivities()
        answer(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals("cancel and back", reply(cancelled)!!.strMessage)
        val failed = pay("wx20240101120000003")
        shadowOf(app).clearNextStartedActivities()
        answer(BaseResp.ErrCode.ERR_COMM)
        assertEquals(PluginResult.Status.ERROR.ordinal, reply(failed)!!.status)

        forgetWeChatApi() // as in a new process: the bill builds it from the saved app id
        exec("Payment", "callWeixinBill", mapOf("auth_url" to "https://invoice.example/auth?s_pappid=1&order_id=1001"))
        assertTrue(WeChatProvider.asked.toString(), WeChatProvider.asked.any { "openTypeWebview" in it && "order_id%253D1001" in it })
    }

    @Test
    fun updateComparesVersionsAndDownloadsTheGivenPackage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.setVersion("20.1.0", "1", "修复已知问题")
        fun check(num: String, forced: String) = JSONObject(ok(exec("Update", "testGetToCharge",
            mapOf("address" to server.url() + "/download/app-20.1.0.apk", "num" to num, "forcedUpdate" to forced))))
        check("20.0.4", "0").let { assertEquals(0, it.getInt("isUpdate")); assertEquals(0, it.getInt("isforcedUpdate")) }
        check("20.1.0", "1").let { assertEquals(1, it.getInt("isUpdate")); assertEquals(1, it.getInt("isforcedUpdate")) }

        val apk = File(Environment.getExternalStorageDirectory(), "eshare.apk")
        exec("Update", "autoUpdate")
        assertEquals(listOf("android.permission.WRITE_EXTERNAL_STORAGE"), answerPermission(false))
        assertEquals("请开启存储卡权限", toast())
        assertFalse(apk.exists())
        exec("Update", "autoUpdate")
        answerPermission(true)
        assertTrue(waitFor { toast() == "请开启安装权限" })
        assertEquals("stand-in package app-20.1.0.apk\n", apk.readText())
        assertFalse((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES to "package:com.ralrovel.ionic", settings.intent.action to settings.intent.dataString)

        // allowed there, the settings screen's answer reaches the plugin, which retries the install; the download is
        // not this app's signed package, so nothing is installed
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(cordova.onActivityResult(settings.requestCode, Activity.RESULT_OK, null))
        assertNull(shadowOf(activity).nextStartedActivity)

        // an address without scheme fails the download and closes its dialog
        ok(exec("Update", "testGetToCharge", mapOf("address" to "download/app-20.1.0.apk", "num" to "20.1.0", "forcedUpdate" to "0")))
        val shown = ShadowDialog.getLatestDialog()
        exec("Update", "autoUpdate")
        assertTrue(waitFor { ShadowDialog.getLatestDialog().let { it !== shown && !it.isShowing } })
    }

    @Test
    fun bluetoothCardWritesTheServersTopUpToTheCard() {
        val card = "8800012345"
        val token = server.tokenFor("13800000000")
        server.cardTopUp(card, 5000)
        val written = mutableListOf<String>()
        var handshake: String? = null
        fun frame(cmd: String, tail: String = "") = ("6800$cmd" + "0".repeat(16) + "00" + tail).padEnd(56, '0')
        // a card reader in range that answers each command as the card's next step
        BlueToothUtils.reader = BlueToothUtils.Reader { device, command, data ->
            when (command) {
                "connect" -> device.takeIf { it == card }
                "readDeviceData" -> frame("10", "0123456789abcdef0123456789ABCDEF")
                "getKeyData" -> handshake ?: frame("14")
                "writeKeyData15" -> frame("16", "00000007")
                "writeKeyData17" -> frame("18")
                "writeCardData_Card" -> frame("02").also { written += data }
                else -> frame("04") // readCiphertextData, queryNetwork, readFeatureData
            }
        }
        fun charge(token: String, url: String = server.url()) = exec("BluetoothCard", "getToCharge", mapOf("cardId" to card, "SERVER_URL" to url, "token" to token))
        fun result(id: String) = JSONObject(ok(id)).let { it.getString("key") to it.getString("code") }

        assertEquals("5", JSONObject(ok(exec("BluetoothCard", "detectionOfBluetooth"))).getString("code"))
        val first = charge(token)
        assertEquals(listOf("android.permission.ACCESS_COARSE_LOCATION"), answerPermission(true))
        assertEquals("02" to "", result(first))
        assertEquals(1, written.size)
        assertTrue(written[0], written[0].startsWith("00001388"))
        assertNull(server.pendingTopUp(card))
        assertEquals("02" to "", result(charge(token))) // nothing more due: done, nothing written
        assertEquals(1, written.size)

        assertEquals("03" to "token无效", result(charge("expired-token")))
        handshake = frame("12", "000003") // state 03 at [28,30)
        assertEquals("04" to "Please replace the battery", result(charge(token)))

        // the server unreachable at the key (0x14) or card (0x04) request, or no reader in range: the page is told
        for (step in listOf(frame("14"), frame("04"))) {
            handshake = step
            assertEquals("03" to "http failed", result(charge(token, "http://127.0.0.1:1")))
        }
        BlueToothUtils.reader = null
        assertEquals("04" to "no card reader found: $card", result(charge(token)))
    }

    /** Runs [block] with every connection to an address other than this machine refused; gives what was tried. */
    private fun <T> withoutOutsideNetwork(block: () -> T): Pair<T, List<String>> {
        val before = System.getSecurityManager()
        val tried = Collections.synchronizedList(mutableListOf<String>())
        @Suppress("DEPRECATION", "removal")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkConnect(host: String?, port: Int) {
                if (host == null || host == "localhost" || host.startsWith("127.") || host == "::1") return
                tried += host
                throw SecurityException("outside address refused: $host")
            }
            override fun checkConnect(host: String?, port: Int, context: Any?) = checkConnect(host, port)
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkPermission(perm: java.security.Permission?, context: Any?) {}
            override fun checkExit(status: Int) { before?.checkExit(status) }
        })
        // the guard stays when something was tried: the SDK's threads may try again later
        try { return block() to tried.toList() } finally { if (tried.isEmpty()) @Suppress("DEPRECATION", "removal") System.setSecurityManager(before) }
    }
}

/** WeChat's request provider on a phone with WeChat: notes each request the SDK hands it. */
class WeChatProvider : ContentProvider() {
    companion object { val asked: MutableList<String> = Collections.synchronizedList(mutableListOf()) }
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): android.database.Cursor? {
        asked += "$uri ${args?.joinToString()}"
        return null
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
