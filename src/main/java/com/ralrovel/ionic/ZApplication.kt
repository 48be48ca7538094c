package com.ralrovel.ionic

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.alrerix.common.ktx.ApplicationInitializer
import com.alrerix.common.mmkv.MMKVInitializer
import com.drake.net.NetConfig
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setRequestInterceptor
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.net.GlobalHeaderInterceptor
import com.ralrovel.ionic.net.RefreshTokenInterceptor
import com.ralrovel.ionic.net.jsontype.MyGsonMsgConverter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhuge.analysis.stat.ZhugeParam
import com.zhuge.analysis.stat.ZhugeSDK

/**
 * MMKV comes first (ZConfig reads it), then the app context and activity stack of the common
 * ktx, then Net. The third-party SDKs are registered only once the user has agreed: on the first
 * launch SplashActivity does it when "同意" is tapped, on later launches it is done here.
 */
class ZApplication : Application() {

    companion object {
        /** System property that points Api.HOST elsewhere, e.g. -Dionic.api.host=http://127.0.0.1:8080 */
        const val HOST_PROPERTY = "ionic.api.host"

        // The WeChat app id the app registers
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

        lateinit var app: ZApplication

        var api: IWXAPI? = null
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        MMKVInitializer().create(this)
        ApplicationInitializer().create(this)

        System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotBlank() }?.let { Api.HOST = it }
        NetConfig.initialize(Api.HOST, this) {
            setRequestInterceptor(GlobalHeaderInterceptor())
            setConverter(MyGsonMsgConverter())
            addInterceptor(RefreshTokenInterceptor())
        }

        if (ZConfig.isAgree) registerSdks()
    }

    /** Registers the third-party SDKs: at start once consent is stored, and from SplashActivity on first consent. */
    fun registerSdks() {
        JVerificationInterface.setDebugMode(true)
        JVerificationInterface.init(this) { _: Int, _: String? -> }
        JCollectionAuth.setAuth(this, true)
        JPushInterface.init(this)

        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false)
        api!!.registerApp(WX_APP_ID)
        // 监听wx_sdk 启动
        ContextCompat.registerReceiver(this, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                api?.registerApp(WX_APP_ID)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), ContextCompat.RECEIVER_EXPORTED)

        ZhugeSDK.getInstance().setUploadURL("https://upload.example:7777", "https://upload.example:7777")
        ZhugeSDK.getInstance().openLog()
        ZhugeSDK.getInstance().openAutoTrack()
        ZhugeSDK.getInstance().openExceptionTrack()
        ZhugeSDK.getInstance().openDebug()
        ZhugeSDK.getInstance().initWithParam(this, ZhugeParam.Builder().appKey(ZConfig.ZHUGE_APP_KEY).appChannel("").build())
    }
}
