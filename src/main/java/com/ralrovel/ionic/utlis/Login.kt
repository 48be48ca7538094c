/*
 * Runs one-key phone-number login through the JVerification SDK, and handles logout.
 * checkOneKeyLogin shows a loading popup held in this object, then asks the SDK whether one-key
 * login is usable. If it is not, the user goes to the phone-login fragment in ContainerActivity.
 * If it is, the SDK auth page opens with the layout from getPortraitConfig. Its callback sends the
 * returned token to the backend, stores the session in ZConfig and opens MainActivity, or falls
 * back to phone login. logOut empties the session fields and restarts the app at SplashActivity.
 */
package com.ralrovel.ionic.utlis

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean

import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.dpToPx
import com.alrerix.common.ktx.finishAllActivities
import com.alrerix.common.ktx.log
import com.alrerix.common.ktx.startActivity
import com.alrerix.common.ktx.toJsonToRequestBody
import com.alrerix.common.ktx.topActivity
import com.alrerix.common.util.Tip
import com.alrerix.common.widgets.LoadingXpopDialog
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.model.LoginModel
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.SplashActivity
import com.ralrovel.ionic.ui.login.LoginPasswordFragment
import com.ralrovel.ionic.ui.login.LoginPhoneFragment
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * This object keeps popup views built from a caller's Context in static fields, and the annotation
 * silences the lint warning about that. Since baseLoading is never cleared, the first context
 * given to showLoading stays referenced for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
object Login {

    /**
     * Built on the first showLoading call and never set back to null, so every later call re-shows
     * this same popup.
     */
    private var baseLoading: BasePopupView? = null
    /**
     * The popup's content view, kept so the tip text can be replaced when the popup is reused.
     */
    private var loadingXpopDialog: LoadingXpopDialog? = null


    /**
     * context must be an Activity, because the fallback branches cast it to finish it. The loading
     * popup goes up first and is taken down by whichever branch, callback or auth-page event ends
     * the flow.
     */
    fun checkOneKeyLogin(context: Context) {
        showLoading(context)
        // The SDK returns its answer directly, before any auth request is made, so the fallback
        // can happen without opening the auth page.
        val verifyEnable: Boolean = JVerificationInterface.checkVerifyEnable(context)
        "当前网络环境verifyEnable = $verifyEnable".log(LogLevel.WARN)

        // With one-key login unavailable, the phone-login fragment opens with isShowIvBack=false.
        // The calling activity is finished, so the phone screen replaces it.
        if (!verifyEnable) {
            dismissLoading()
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
            intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to false))
            // If a ContainerActivity is already in the task, the activities above it are cleared
            // instead of a second one being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            (context as Activity).finish()
            return
        }
        val loginSettings = LoginSettings()
        // The value false means the SDK leaves the auth page open, which is why each callback
        // branch calls dismissLoginAuthActivity itself.
        loginSettings.setAutoFinish(false) //自动关闭授权页
        // 1000 * 15 gives a 15000 ms timeout for the auth request.
        loginSettings.setTimeout(1000 * 15)
        // The callback branches on the SDK result code. Only the 6000 branch uses content, sending
        // it to the backend as loginToken.
        JVerificationInterface.loginAuth(context, loginSettings) { code, content, _, operator ->
            "loginAuth=>code:$code=>content:$content=>operator:$operator".log(LogLevel.WARN)
            when (code) {
                6000 -> {
                    scopeNet {
                        // Sends loginToken and channelType "Z" as a JSON body and suspends inside
                        // scopeNet until the parsed LoginModel arrives.
                        val result = Post<LoginModel>("/crmgas/serLink/login/clickLogin") {
                            body = mapOf("loginToken" to content, "channelType" to "Z").toJsonToRequestBody()
                        }.await()
                        "${result.resultCode}:${result.resultDesc}".log(LogLevel.WARN)

                        // Only resultCode "1000" reads result.data and stores the token, the user
                        // id (converted to a String) and the grant code.
                        if (result.resultCode == "1000") {
                            ZConfig.token = result.data.token
                            ZConfig.userId = result.data.id.toString()
                            ZConfig.grantCode = result.data.grantCode

                            ZhuGe.trackLogin(context, "功能" to "手机号一键登录")
                            // Broadcasts the value true under the tag Refresh_UserInfo to any
                            // channel receivers listening for it.
                            sendEvent(true, "Refresh_UserInfo")

                            (context as Activity).finish()
                            // MainActivity is started from whatever topActivity returns, not from
                            // the login context that was just finished.
                            topActivity.startActivity<MainActivity>()

                        } else {
                            // Any other resultCode shows the server's description and then takes
                            // the same phone-login fallback used elsewhere.
                            Tip.show(result.resultDesc)
                            val intent = Intent(context, ContainerActivity::class.java)
                            intent.putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
                            intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to false))
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            context.startActivity(intent)
                            (context as Activity).finish()
                        }
                        // Reached after either branch, so the auth page closes only if the request
                        // and parsing did not throw. An exception jumps to catch, which only logs
                        // it.
                        JVerificationInterface.dismissLoginAuthActivity()
                    }.catch { "catch==>${it.message}".log(LogLevel.WARN) }
                        .finally {
                            dismissLoading()
                        }
                }

                // Opens the same phone-login fallback as the unsupported case, closing the auth
                // page before the calling activity finishes.
                6001 -> {
                    dismissLoading()
                    val intent = Intent(context, ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
                    intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to false))
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intent)
                    JVerificationInterface.dismissLoginAuthActivity()
                    (context as Activity).finish()
                }

                // Closes only the popup and the auth page. There is no navigation, and the calling
                // activity stays open.
                6002 -> {
                    dismissLoading()
                    JVerificationInterface.dismissLoginAuthActivity()
                }

                else -> {
                    // Any code other than 6000, 6001 and 6002 takes the same fallback as 6001.
                    dismissLoading()
                    val intent = Intent(context, ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
                    intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to false))
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intent)
                    JVerificationInterface.dismissLoginAuthActivity()
                    (context as Activity).finish()
                }
            }

        }

        // Applies the portrait layout built below. No second config is passed.
        JVerificationInterface.setCustomUIWithConfig(getPortraitConfig(context), null)
        loginSettings.setAuthPageEventListener(object : AuthPageEventListener() {
            // Every page event takes the loading popup down. Only cmd 1 also closes the auth page
            // and finishes all activities.
            override fun onEvent(cmd: Int, msg: String) {
                "authPageEventListener=>cmd:$cmd=>msg:$msg".log(LogLevel.WARN)
                dismissLoading()
                if (cmd == 1) {
                    JVerificationInterface.dismissLoginAuthActivity()
                    finishAllActivities()
                }
            }

        })
    }

    /**
     * 竖屏配置
     */
    private fun getPortraitConfig(context: Context): JVerifyUIConfig {

        // Vertical positions stack the page top to bottom: logo at 90, number at 225, slogan at
        // 255, top view at 300 dp (280 on one model), button at 362 (372), bottom view at 445 dp,
        // privacy text at 710.
        val portraitConfigBuilder = JVerifyUIConfig.Builder()
        // Handed to the SDK as its hint toast, centered on screen, with text asking the user to
        // tick the privacy box.
        val toast = Toast.makeText(context, "请同意并勾选隐私条款", Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        portraitConfigBuilder.enableHintToast(true, toast)

        /** 沉浸式状态栏 */
        portraitConfigBuilder.setStatusBarDarkMode(true)
        portraitConfigBuilder.setStatusBarTransparent(true)

        /** 导航栏 **/
        portraitConfigBuilder.setNavHidden(true);

        /** logo */
        portraitConfigBuilder.setLogoOffsetY(90) //Y轴偏移原始位置
        // Images are given by resource name as strings rather than by R ids, here and for the
        // button and checkbox images below.
        portraitConfigBuilder.setLogoImgPath("icon_bg_logo")
        portraitConfigBuilder.setLogoHeight(101)
        portraitConfigBuilder.setLogoWidth(117)

        //号码栏
        portraitConfigBuilder.setNumberColor(-14539992)
        portraitConfigBuilder.setNumberSize(21) //Sp
        portraitConfigBuilder.setNumFieldOffsetY(225)  //相对于屏幕左上角 Y 的位置
        portraitConfigBuilder.setNumberColor(Color.parseColor("#1C1C1E"))

        portraitConfigBuilder.setSloganTextSize(11)
        portraitConfigBuilder.setSloganTextColor(Color.parseColor("#737782"))
        portraitConfigBuilder.setSloganOffsetY(255)

        // Inflated with the application context and no parent, so the view's placement comes
        // entirely from the LayoutParams set next.
        val topView = LayoutInflater.from(context.applicationContext).inflate(R.layout.view_login_top, null, false)
        topView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Build.MODEL "ELS-AN00" gets a 280 dp top margin and every other model gets 300 dp,
            // moving the top view 20 dp higher on that model.
            if (Build.MODEL == "ELS-AN00") setMargins(0, dpToPx(280), 0, 0) else setMargins(0, dpToPx(300), 0, 0)
        }
        // The click callback is empty. Taps are handled by listeners set on the child views
        // further down.
        portraitConfigBuilder.addCustomView(topView, false) { _, _ -> }

        portraitConfigBuilder.setLogBtnImgPath("selector_btn_normal") //登录按钮背景
        portraitConfigBuilder.setLogBtnTextColor(Color.parseColor("#FFFFFF"))//登录按钮文字颜色
        portraitConfigBuilder.setLogBtnText("一键登录")// 设置登录按钮文字
        // The same model moves the login button the other way, to 372 instead of 362, 10 lower
        // than on other devices.
        if (Build.MODEL == "ELS-AN00") portraitConfigBuilder.setLogBtnOffsetY(372) else portraitConfigBuilder.setLogBtnOffsetY(362)  //相对于屏幕左上角的y 轴偏移
        portraitConfigBuilder.setLogBtnWidth(355)
        portraitConfigBuilder.setLogBtnHeight(48)
        portraitConfigBuilder.setLogBtnTextSize(18)

        // Placed with a 445 dp top margin, below the login button on both layouts.
        val bottomView = LayoutInflater.from(context.applicationContext).inflate(R.layout.view_login_other, null, false)
        bottomView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, dpToPx(445), 0, 0)
        }
        portraitConfigBuilder.addCustomView(bottomView, false) { _, _ -> }

        val tvVerify: TextView = bottomView.findViewById(R.id.tvVerify)
        // Opens phone login with isShowIvBack=true and does not finish anything, so the auth page
        // and the caller stay underneath.
        tvVerify.doOnDebouncingClick {
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
            intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to true))
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
        val tvPassword: TextView = bottomView.findViewById(R.id.tvPassword)
        // Opens password login without CLEAR_TOP and passes isBackFinish=false in its bundle.
        tvPassword.doOnDebouncingClick {
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(ContainerActivity.FRAGMENT, LoginPasswordFragment::class.java.canonicalName)
            intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isBackFinish" to false))
            context.startActivity(intent)
        }
        val tvWx: TextView = bottomView.findViewById(R.id.tvWx)
        tvWx.doOnDebouncingClick {
        }

        /** 隐私条款相关 */
        val privacyList = ArrayList<PrivacyBean>()
        // Each entry passes a display name, a URL from Api and a joining string, and the list goes
        // to setPrivacyNameAndUrlBeanList below.
        privacyList.add(PrivacyBean("用户协议", Api.protocol, "和"))
        privacyList.add(PrivacyBean("隐私政策", Api.privacy, "、"))
        // The box starts unticked, so the user has to tick it on the page before logging in.
        portraitConfigBuilder.setPrivacyState(false)// 默认复选框状

        // Colors are given as raw packed ints, unlike the parseColor calls used elsewhere.
        portraitConfigBuilder.setAppPrivacyColor(-4473659, -7759617)
        portraitConfigBuilder.setPrivacyTopOffsetY(710)
        portraitConfigBuilder.setPrivacyMarginR(50)//距离右边的间距
        portraitConfigBuilder.setPrivacyMarginL(50)//距离左边的间距
        portraitConfigBuilder.setPrivacyMarginB(15)//距离底部

        // Prefix and suffix wrapped around the linked privacy entries.
        portraitConfigBuilder.setPrivacyText("登录代表同意", "并授权使用你的账号信息")

        portraitConfigBuilder.setPrivacyNameAndUrlBeanList(privacyList)
        portraitConfigBuilder.setPrivacyCheckboxHidden(false) //是否隐藏隐私条款的🔲

        portraitConfigBuilder.setUncheckedImgPath("icon_cb_un")
        portraitConfigBuilder.setCheckedImgPath("icon_cb_se")
        portraitConfigBuilder.setPrivacyCheckboxSize(13)
        portraitConfigBuilder.setPrivacyCheckboxMargin(1, 2, 0, 0)
        portraitConfigBuilder.setPrivacyCheckboxInCenter(false)    //设置隐私条款CheckBox是否与首行文字居中显示
        portraitConfigBuilder.setPrivacyTextCenterGravity(true)  //设置隐私条款文字是剧中还是剧左

        portraitConfigBuilder.setPrivacyTextSize(12)//Sp

        portraitConfigBuilder.setPrivacyNavReturnBtnPath("arrow_left") //协议界面的返回键图片
        portraitConfigBuilder.setPrivacyNavColor(Color.parseColor("#FFFFFFFF")) //协议界面导航栏的背景颜色
        portraitConfigBuilder.setPrivacyNavTitleTextColor(Color.parseColor("#FF000000")) //协议界面导航栏的标题的颜色
        portraitConfigBuilder.setPrivacyStatusBarDarkMode(false) //协议界面状态栏的深色模式
        portraitConfigBuilder.setPrivacyStatusBarColorWithNav(true)

        // Produces the immutable config that setCustomUIWithConfig applies.
        return portraitConfigBuilder.build()
    }


    /**
     * 横屏配置
     */
    private fun getFullScreenLandscapeConfig(context: Context): JVerifyUIConfig {
        // Landscape counterpart: the status bar and privacy checkbox are hidden, privacy starts
        // accepted, and the navigation bar is transparent.
        val fullScreenLandscapeConfigBuilder = JVerifyUIConfig.Builder()

        //状态栏
        fullScreenLandscapeConfigBuilder.setStatusBarHidden(true) //隐藏状态栏
        //slogan
        fullScreenLandscapeConfigBuilder.setSloganTextColor(-3092263)
        fullScreenLandscapeConfigBuilder.setSloganOffsetY(145)
        //logo
        fullScreenLandscapeConfigBuilder.setLogoOffsetY(20)
        //号码
        fullScreenLandscapeConfigBuilder.setNumFieldOffsetY(110)
        //隐私条款
        fullScreenLandscapeConfigBuilder.setPrivacyState(true)
        fullScreenLandscapeConfigBuilder.setLogoImgPath("logo")
        //导航栏透明
        fullScreenLandscapeConfigBuilder.setNavTransparent(true)

        fullScreenLandscapeConfigBuilder.setNavReturnImgPath("btn_back")
        fullScreenLandscapeConfigBuilder.setCheckedImgPath("cb_chosen")
        fullScreenLandscapeConfigBuilder.setUncheckedImgPath("cb_unchosen")
        fullScreenLandscapeConfigBuilder.setNumberColor(-14539992)
        fullScreenLandscapeConfigBuilder.setLogBtnImgPath("selector_btn_normal") //登录按钮背景
        fullScreenLandscapeConfigBuilder.setLogBtnTextColor(Color.WHITE)
        fullScreenLandscapeConfigBuilder.setLogBtnText("一键登录")// 设置登录按钮文字
        fullScreenLandscapeConfigBuilder.setLogBtnOffsetY(175)
        fullScreenLandscapeConfigBuilder.setLogBtnWidth(300)
        fullScreenLandscapeConfigBuilder.setLogBtnHeight(45)

        /** 隐私条款相关 */
        fullScreenLandscapeConfigBuilder.setAppPrivacyColor(-4473659, -7759617)
        // The privacy text here is hard-coded, with its own bracketed prefix and suffix, instead
        // of the list of entries used in portrait.
        fullScreenLandscapeConfigBuilder.setPrivacyText("登录即同意《", "》并授权电动车之家获取本机号码")
        fullScreenLandscapeConfigBuilder.setPrivacyCheckboxHidden(true)
        fullScreenLandscapeConfigBuilder.setPrivacyTextCenterGravity(true)
        fullScreenLandscapeConfigBuilder.setPrivacyTextSize(12)
        fullScreenLandscapeConfigBuilder.setPrivacyOffsetY(18)

        return fullScreenLandscapeConfigBuilder.build()
    }


    /**
     * The first call builds the popup. Later calls only change its tip and re-show it, so the
     * dismiss flags passed after the first call have no effect. By default, back or an outside
     * touch closes the popup while the request keeps running.
     */
    private fun showLoading(context: Context, loadingText: String = "加载中...", dismissOnBackPressed: Boolean = true, dismissOnTouchOutside: Boolean = true) {
        if (baseLoading == null) {
            loadingXpopDialog = LoadingXpopDialog(context, loadingText)
            baseLoading = XPopup.Builder(context)
                .dismissOnBackPressed(dismissOnBackPressed)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .isLightNavigationBar(true)
                .asCustom(loadingXpopDialog as BasePopupView).show()
        } else {
            // Safe to force-unwrap because both fields are assigned together in the branch above.
            loadingXpopDialog!!.setTip(loadingText)
            baseLoading!!.show()
        }
    }

    internal fun dismissLoading() {
        // Dismisses only a popup that is showing, so any branch can call this even if nothing is
        // displayed.
        baseLoading?.takeIf { it.isShow }?.apply {
            dismiss()
        }
    }

    /**
     * Sets each session field in ZConfig to an empty string before the restart, so the new process
     * starts without them.
     */
    fun logOut(context: Activity) {
        ZConfig.userName = ""
        ZConfig.userId = ""
        ZConfig.token = ""
        ZConfig.grantCode = ""

        resetApp3(context)
    }

    /**
     * ProcessPhoenix restarts the app in a new process at its default launch activity.
     */
    private fun resetApp1(context: Context) {
        ProcessPhoenix.triggerRebirth(
            context
        )
    }

    private fun resetApp2(context: Context) {
        // getLaunchIntentForPackage can return null, so the flag is added only when an intent came
        // back.
        val intent1 = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent1 != null) {
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent1)  //重新启动
        // Ends the current process right after the launch request, leaving the system to start the
        // app again.
        Process.killProcess(Process.myPid()) //结束进程
        finishAllActivities()
    }

    /**
     * The splash launch is requested with FLAG_ACTIVITY_NEW_TASK, which a non-Activity context
     * needs. Then all activities are finished, and the process is killed and exited, so the splash
     * screen comes up in a new process.
     */
    private fun resetApp3(context: Context) {
        val mStartActivity = Intent(context, SplashActivity::class.java)
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(mStartActivity)
        finishAllActivities()
        Process.killProcess(Process.myPid())
        System.exit(0)
    }


}
