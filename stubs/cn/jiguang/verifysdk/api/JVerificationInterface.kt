// Stand-in for the JVerification carrier one-tap sign-in SDK (not served here; device-only). It answers as a
// device without a SIM card or carrier network: checkVerifyEnable is false and preLogin/loginAuth fail with
// CODE_UNAVAILABLE. A test puts a SIM in with `JVerificationInterface.simPhone = "13800000000"`: then
// checkVerifyEnable is true, preLogin answers 7000 and loginAuth answers 6000 with the login token
// loginTokenFor(phone) ("jvtoken:" + phone). No auth page is shown; results arrive on the main thread.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import org.json.JSONObject

fun interface RequestCallback {
    fun onResult(code: Int, msg: String?)
}

fun interface PreLoginListener {
    fun onResult(code: Int, content: String?, operatorReturn: JSONObject?)
}

fun interface VerifyListener {
    fun onResult(code: Int, content: String?, operator: String?, operatorReturn: JSONObject?)
}

/** Click on a custom view added to the auth page. */
fun interface CustomViewClickListener {
    fun onClicked(context: Context, view: View)
}

abstract class AuthPageEventListener {
    abstract fun onEvent(cmd: Int, msg: String)
}

class PrivacyBean(val name: String, val url: String, val separator: String)

class LoginSettings {
    private var autoFinish = true
    private var timeout = 0
    private var authPageEventListener: AuthPageEventListener? = null

    fun setAutoFinish(b: Boolean) { autoFinish = b }
    fun setTimeout(ms: Int) { timeout = ms }
    fun setAuthPageEventListener(l: AuthPageEventListener) { authPageEventListener = l }
}

/** Auth page look; the stand-in shows no auth page, so the builder keeps nothing. */
class JVerifyUIConfig private constructor() {
    class Builder {
        fun enableHintToast(enable: Boolean, toast: Toast?) = this
        fun setStatusBarDarkMode(b: Boolean) = this
        fun setStatusBarTransparent(b: Boolean) = this
        fun setStatusBarHidden(b: Boolean) = this
        fun setNavHidden(b: Boolean) = this
        fun setNavTransparent(b: Boolean) = this
        fun setNavReturnImgPath(path: String) = this
        fun setLogoOffsetY(y: Int) = this
        fun setLogoImgPath(path: String) = this
        fun setLogoHeight(h: Int) = this
        fun setLogoWidth(w: Int) = this
        fun setNumberColor(color: Int) = this
        fun setNumberSize(sp: Int) = this
        fun setNumFieldOffsetY(y: Int) = this
        fun setSloganTextSize(sp: Int) = this
        fun setSloganTextColor(color: Int) = this
        fun setSloganOffsetY(y: Int) = this
        fun addCustomView(view: View, finishOnClick: Boolean, listener: CustomViewClickListener?) = this
        fun setLogBtnImgPath(path: String) = this
        fun setLogBtnTextColor(color: Int) = this
        fun setLogBtnText(text: String) = this
        fun setLogBtnOffsetY(y: Int) = this
        fun setLogBtnWidth(w: Int) = this
        fun setLogBtnHeight(h: Int) = this
        fun setLogBtnTextSize(sp: Int) = this
        fun setPrivacyState(checked: Boolean) = this
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = this
        fun setPrivacyTopOffsetY(y: Int) = this
        fun setPrivacyOffsetY(y: Int) = this
        fun setPrivacyMarginR(m: Int) = this
        fun setPrivacyMarginL(m: Int) = this
        fun setPrivacyMarginB(m: Int) = this
        fun setPrivacyText(before: String, after: String) = this
        fun setPrivacyNameAndUrlBeanList(list: List<PrivacyBean>) = this
        fun setPrivacyCheckboxHidden(b: Boolean) = this
        fun setUncheckedImgPath(path: String) = this
        fun setCheckedImgPath(path: String) = this
        fun setPrivacyCheckboxSize(size: Int) = this
        fun setPrivacyCheckboxMargin(l: Int, t: Int, r: Int, b: Int) = this
        fun setPrivacyCheckboxInCenter(b: Boolean) = this
        fun setPrivacyTextCenterGravity(b: Boolean) = this
        fun setPrivacyTextSize(sp: Int) = this
        fun setPrivacyNavReturnBtnPath(path: String) = this
        fun setPrivacyNavColor(color: Int) = this
        fun setPrivacyNavTitleTextColor(color: Int) = this
        fun setPrivacyStatusBarDarkMode(b: Boolean) = this
        fun setPrivacyStatusBarColorWithNav(b: Boolean) = this
        fun build() = JVerifyUIConfig()
    }
}

object JVerificationInterface {
    const val CODE_PRELOGIN_OK = 7000
    const val CODE_LOGIN_OK = 6000
    const val CODE_UNAVAILABLE = -1
    private const val TAG = "JVerification"

    /** Test hook: the number of the SIM in this device; null = no SIM or carrier network. */
    @JvmField
    @Volatile
    var simPhone: String? = null

    @JvmStatic
    fun loginTokenFor(phone: String) = "jvtoken:$phone"

    private var debug = false
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun setDebugMode(enable: Boolean) {
        debug = enable
    }

    @JvmStatic
    fun init(context: Context, callback: RequestCallback) {
        main.post { callback.onResult(0, "init done") }
    }

    @JvmStatic
    fun checkVerifyEnable(context: Context): Boolean = simPhone != null

    @JvmStatic
    fun preLogin(context: Context, timeout: Int, listener: PreLoginListener) {
        val phone = simPhone
        main.post {
            if (phone == null) listener.onResult(CODE_UNAVAILABLE, "no SIM card or carrier network", null)
            else listener.onResult(CODE_PRELOGIN_OK, "prelogin ok", JSONObject().put("phone", mask(phone)))
        }
    }

    @JvmStatic
    fun loginAuth(context: Context, settings: LoginSettings, listener: VerifyListener) {
        val phone = simPhone
        main.post {
            if (debug) Log.d(TAG, "loginAuth phone=${phone?.let(::mask)}")
            if (phone == null) listener.onResult(CODE_UNAVAILABLE, "no SIM card or carrier network", null, null)
            else listener.onResult(CODE_LOGIN_OK, loginTokenFor(phone), "carrier", JSONObject().put("phone", mask(phone)))
        }
    }

    @JvmStatic
    fun setCustomUIWithConfig(portrait: JVerifyUIConfig, landscape: JVerifyUIConfig?) {}

    /** No auth page is ever shown, so there is nothing to close. */
    @JvmStatic
    fun dismissLoginAuthActivity() {}

    private fun mask(phone: String) = if (phone.length > 7) phone.replaceRange(3, 7, "****") else phone
}
