/*
 * Shows the launch screen, asks for consent on first use, then checks the server for a newer
 * version and sends the user to an update, the login flow or the main screen. initView builds the
 * consent text and either waits one second or shows the consent dialog; accepting sets
 * ZConfig.isAgree, registers SDKs and runs agreeInit. agreeInit shows a blocking progress dialog
 * and fetches VersionModel in lifecycleScope. It then either hands a forced update to
 * AppUpdateUtils or routes by ZConfig.token, falling back to handleLoginFlow on a bad result code
 * or an exception. customLoadingDialog is shared by showCustomLoading, hideCustomLoading and
 * onDestroy.
 */
package com.ralrovel.ionic.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.WindowManager
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alrerix.common.base.BaseActivity
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.appendClickable
import com.alrerix.common.ktx.dpToPx
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.alrerix.common.ktx.pxToDp
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.drake.net.Get
import com.ralrovel.ionic.R
import com.ralrovel.ionic.ZApplication
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.ActivitySplashBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.model.VersionModel
import com.ralrovel.ionic.ui.login.LoginPhoneFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.ralrovel.ionic.utlis.Login
import com.gyf.immersionbar.ktx.notchHeight
import com.gyf.immersionbar.ktx.statusBarHeight
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class SplashActivity : BaseActivity<ActivitySplashBinding>(R.layout.activity_splash) {

    // 自定义loading弹窗
    private var customLoadingDialog: ProgressDialog? = null

    /**
     * Touch is blocked first, so nothing on the splash screen reacts before the consent decision.
     * Only the not-yet-agreed branch below clears the flag again.
     */
    override fun initView() {
        super.initView()

        //屏蔽触摸
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        //点击超链接
        val builder = SpannableStringBuilder()
        builder.append("亲爱的用户，首先感谢您一直以来的支持！为了更好的保护您的权益，请务必认真阅读")
        // A fresh ForegroundColorSpan is made for each link because calling setSpan again with the
        // same span object moves it rather than adding a second one.
        var span = ForegroundColorSpan(resources.getColor(R.color.blue_aff))
        // The start index is taken before appendClickable so that the colour span below covers
        // exactly the appended link text, from this index up to the new builder.length.
        var clickStartIndex = builder.length
        builder.appendClickable("《用户协议》", onClick = {
            val intent = Intent(this@SplashActivity, ContainerActivity::class.java)
            intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
            intent.putExtra(
                ContainerActivity.BUNDLE,
                bundleOf(
                    "webViewUrl" to Api.protocol,
                    "isShowToolBar" to false,
                    "titleStr" to "",
                    "isNotLoading" to false
                )
            )
            startActivity(intent)
        })
        // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the start would take the colour,
        // but text appended after the link, such as the following "和", does not.
        builder.setSpan(span, clickStartIndex, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append("和")
        span = ForegroundColorSpan(resources.getColor(R.color.blue_aff))
        clickStartIndex = builder.length
        builder.appendClickable("《隐私政策》", onClick = {
            val intent = Intent(this@SplashActivity, ContainerActivity::class.java)
            intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
            intent.putExtra(
                ContainerActivity.BUNDLE,
                bundleOf(
                    "webViewUrl" to Api.privacy,
                    "isShowToolBar" to false,
                    "titleStr" to "",
                    "isNotLoading" to false
                )
            )
            startActivity(intent)
        })
        builder.setSpan(span, clickStartIndex, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append("的全部条款，充分了解在注册使用晴川服务过程中，我们可能收集、使用您个人信息的情形。我们会根据您使用服务的具体功能需要收集您的个人信息，具体详见《隐私政策》。晴川服务严格保护您的个人信息，确保信息安全。您在点击同意前，务必审慎阅读，并充分理解协议条款内容。")
        // An immutable SpannedString copy of the builder is what the consent dialog receives.
        val spannedString = SpannedString(builder)

        // Once consent has been stored, the dialog is skipped and agreeInit runs after a
        // one-second delay. Otherwise the popup is limited to 85% of the screen width (for
        // example, 1080 px gives 918) and can't be closed by back or an outside tap, so the user
        // must pick one of the two buttons.
        if(ZConfig.isAgree){
            Handler(Looper.getMainLooper()).postDelayed({
                //延迟进入初始化流程
                agreeInit()
            }, 1000)
        }else{
            //恢复触摸
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            //弹出协议弹窗
            XPopup.Builder(this)//链式调用，可以继续添加其他的属性
                .isDestroyOnDismiss(false) //关闭后不销毁
                .dismissOnBackPressed(false) //按返回键不关闭弹窗
                .dismissOnTouchOutside(false)
                .hasBlurBg(false)
                .autoDismiss(true)
                .maxWidth(application.resources.displayMetrics.widthPixels.times(0.85f).toInt())
                .asCustom(
                    CommontDialog(
                        this,
                        "个人信息保护指引",
                        spannedString,
                        true,
                        "同意",
                        "退出",
                        {//同意 注册第三方服务
                            // The flag is set before the SDKs are registered and agreeInit runs,
                            // so the next launch takes the delayed path above instead of showing
                            // this dialog.
                            ZConfig.isAgree = true
                            //注册第三方服务
                            registApplocation()
                            agreeInit()
                        },
                        {//退出
                            // Declining closes the splash screen without registering any SDK.
                            finish()
                        }, false,
                        R.color.blue_aff
                    )
                ).show()
        }

    }

    /**
     * Logs device and screen metrics under a caller-derived tag, printing the token only as empty
     * or masked, then runs the version check.
     */
    private fun agreeInit(){
        "sdkVersionCode:${Build.VERSION.SDK_INT}".logw()
        "sdkVersionName:${Build.VERSION.RELEASE}".logw()
        "screenWidth:${application.resources.displayMetrics.widthPixels}".logw()
        "screenHeight:${application.resources.displayMetrics.heightPixels}".logw()
        "statusBarHeight:${statusBarHeight}".logw()
        "statusBarHeight:dpToPx:${dpToPx(statusBarHeight)}".logw()
        "statusBarHeight:pxToDp:${statusBarHeight.pxToDp()}".logw()
        "notchHeight:${notchHeight}".logw()
        "token:${if (ZConfig.token.isEmpty()) "" else "***"}".logw()
        "========================================================".logw()

        // The dialog shown here is dismissed in the finally block, which also runs on
        // return@launch. It therefore closes before the asynchronous preLogin callback fires.
        showCustomLoading()
        lifecycleScope.launch {
            try {
                // 获取版本信息
                val model = Get<VersionModel>("/crmgas/newVersion?type=ANDROID").await()
                // Only resultCode "1000" counts as success; any other code goes straight to
                // handleLoginFlow.
                if(model.resultCode=="1000"){//获取版本成功
                    //判断是否强制升级
                    if(model.data.forcedUpdate=="1"){
                        // A forced update starts only when the server version is strictly higher.
                        // For example, "1.10" against an installed "1.9.3" gives 1, while equal or
                        // lower versions fall through to login routing.
                        val compareVersion = compareVersion(
                            model.data.num,
                            packageManager.getPackageInfo(packageName, 0).versionName
                        )
                        if(compareVersion>0){
                            // The product version code passed to the updater is the installed long
                            // version code, truncated to Int, plus one.
                            val appInfo = DownloadInfo()
                                .setApkUrl(model.data.address) //必填，下载地址
                                .setProdVersionCode(PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt() + 1)
                                .setProdVersionName(model.data.num)
                                .setForceUpdateFlag(model.data.forcedUpdate.toInt())
                                .setUpdateLog(model.data.remark)
                            val updateConfig = UpdateConfig()
                                .setDebug(true) //是否调试模式
                                .setDataSourceType(10) //下载源类型
                                .setShowNotification(true) //显示下载的通知
                                .setNotificationIconRes(R.mipmap.logo) //通知的icon
                                .setUiThemeType(309) //ui的主题
                                .setAutoDownloadBackground(false) //是否后台静默下载
                                .setNeedFileMD5Check(false) //是否校验文件MD5

                            AppUpdateUtils.init(ZApplication.app, updateConfig)
                            AppUpdateUtils.getInstance().checkUpdate(appInfo)
                            // Returning here skips all login routing, so with a forced update the
                            // user stays on this screen while AppUpdateUtils takes over.
                            return@launch
                        }
                    }
                    // For a non-forced update with a higher server version, only a flag is
                    // recorded; navigation continues normally.
                    if (model.data.forcedUpdate =="0" && compareVersion(model.data.num, packageManager.getPackageInfo(packageName, 0).versionName) > 0){
                        //非强制更新，标记显示新版本提示
                        ZConfig.isShowVersion = true
                    }
                    // This routing matches handleLoginFlow: with no token, preLogin's callback
                    // code picks one-key login or the phone login fragment; with a token,
                    // MainActivity opens and this activity finishes.
                    if (ZConfig.token.isEmpty()) {
                        //未登录，预取号后跳转登录
                        JVerificationInterface.preLogin(
                            this@SplashActivity,
                            5000
                        ) { code: Int, _: String?, _: JSONObject? ->
                            if (code == 7000) {
                                //一键登录
                                Login.checkOneKeyLogin(this@SplashActivity)
                            }else {
                                val intent = Intent(this@SplashActivity, ContainerActivity::class.java)
                                intent.putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
                                intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to false))
                                // FLAG_ACTIVITY_CLEAR_TOP is set, but this activity is not
                                // finished on this path.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                            }
                        }
                    } else {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java).putExtras(bundleOf()))
                        finish()
                    }
                }else{
                    //获取版本请求失败
                    handleLoginFlow()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope, for example after onDestroy,
                // is not treated as a network failure that would start the login flow.
                throw e
            } catch (e: Exception) {
                // Any other failure, such as a network or parse error, is printed and still lets
                // the user reach login or the main screen.
                e.printStackTrace()
                // 异常情况下仍然执行登录流程
                handleLoginFlow()
            } finally {
                hideCustomLoading()
            }
        }
    }

    // 以调用处类名为tag输出warn日志
    private fun String.logw() {
        // The tag comes from the first stack frame that isIgnorable rejects. If no such frame
        // exists, the tag falls back to just "--devlog--".
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--devlog--", this, null)
    }

    /**
     * 比较两个版本号
     * @param v1 版本号1
     * @param v2 版本号2
     * @return 如果v1 >v2 返回正数，任一为空时返回0
     */
    fun compareVersion(v1: String?, v2: String?): Int {
        // Blank or null input returns 0, which the callers treat as "not newer", so no update is
        // offered.
        if (v1.isNullOrBlank() || v2.isNullOrBlank()) return 0

        // Segments are compared numerically and position by position. Missing or non-numeric
        // segments count as 0, so "2" equals "2.0" and "1.a" equals "1.0".
        val parts1 = v1.split(".")
        val parts2 = v2.split(".")
        val maxLength = maxOf(parts1.size, parts2.size)

        for (i in 0 until maxLength) {
            val num1 = parts1.getOrNull(i)?.toIntOrNull() ?: 0
            val num2 = parts2.getOrNull(i)?.toIntOrNull() ?: 0

            if (num1 != num2) {
                // The raw difference is returned, so only its sign matters to callers: "3.2"
                // against "3.5" gives -3.
                return num1 - num2
            }
        }
        return 0
    }


    /**
     * This is called from the consent callback only, before agreeInit.
     */
    private fun registApplocation() {
        // the same registration ZApplication makes at start once consent is stored
        (application as ZApplication).registerSdks()
    }


    /**
     * 处理登录流程的公共方法
     */
    private fun handleLoginFlow() {
        // An empty token means not logged in; any non-empty token goes straight to MainActivity.
        if (ZConfig.token.isEmpty()) {
            // 5000 is passed as preLogin's timeout argument. Only callback code 7000 leads to
            // one-key login, and every other code opens the phone login fragment without a back
            // button.
            JVerificationInterface.preLogin(
                this@SplashActivity,
                5000
            ) { code: Int, _: String?, _: JSONObject? ->
                if (code == 7000) {
                    //一键登录
                    Login.checkOneKeyLogin(this@SplashActivity)
                } else {
                    val intent = Intent(this@SplashActivity, ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
                    intent.putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to false))
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }
        } else {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java).putExtras(bundleOf()))
            finish()
        }
    }

    /**
     * 显示自定义loading
     */
    private fun showCustomLoading() {
        try {
            // If the constructor or show() throws, the exception is printed and the field keeps
            // its previous value.
            customLoadingDialog = ProgressDialog(this).apply {
                setMessage("正在加载...")
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏自定义loading
     */
    private fun hideCustomLoading() {
        try {
            // Clearing the field makes repeated calls, from the finally block and from onDestroy,
            // harmless no-ops.
            customLoadingDialog?.dismiss()
            customLoadingDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismissing here keeps the progress dialog from outliving the activity if it is destroyed
     * while the version request is still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideCustomLoading()
    }
}
