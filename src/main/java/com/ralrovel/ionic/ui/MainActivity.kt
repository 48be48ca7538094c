/*
 * Hosts three bottom tabs and checks for an app update on every resume. initView builds the bar
 * items and fragments from parallel icon, title and fragment lists indexed 0 to 2. Selecting an
 * item goes through changeFragment, which tracks the tab and swaps its fragment into fl_content.
 * onResume fetches the latest version and compares it with the installed versionName through
 * compareVersion. When the server version is higher, it hands a DownloadInfo to AppUpdateUtils.
 */
package com.ralrovel.ionic.ui

import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import com.alrerix.common.base.BaseActivity
import com.alrerix.common.ktx.application as commonApplication
import com.alrerix.common.ktx.pressBackTwiceToExitApp
import com.alrerix.common.ktx.toast
import com.alrerix.common.widgets.bottombarlayout.BottomBarItem
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.drake.net.Get
import com.drake.net.utils.scopeDialog
import com.ralrovel.ionic.R
import com.ralrovel.ionic.ZApplication
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.ActivityMainBinding
import com.ralrovel.ionic.model.VersionModel
import com.ralrovel.ionic.ui.home.HomeFragment
import com.ralrovel.ionic.ui.message.MessageFragment
import com.ralrovel.ionic.ui.mine.MineFragment
import com.ralrovel.ionic.utlis.ZhuGe

class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main) {

    private val mFragmentList = ArrayList<Fragment>()

    /**
     * This is the tab shown first. It is read only by initBottomBars and is not updated when the
     * user switches tabs.
     */
    var currentIndex: Int = 0

    /**
     * 正常时候的图片ID
     */
    private val mNormalIconIds = intArrayOf(
        R.drawable.tab_home_normal,
        R.drawable.tab_msg_normal,
        R.drawable.tab_me_normal
    )

    /**
     * 选中时候的图片ID
     */
    private val mSelectedIconIds = intArrayOf(
        R.drawable.tab_home_selected,
        R.drawable.tab_msg_selected,
        R.drawable.tab_me_selected
    )

    /**
     * tab的标题
     */
    private val mTitleIds = intArrayOf(
        R.string.tab_home,
        R.string.tab_msg,
        R.string.tab_me
    )

    override fun initView() {
        super.initView()
        ZhuGe.trackOpen(this, "产品名称" to "慧用能APP")

        pressBackTwiceToExitApp("再按一次退出程序") {

        }

        initBottomBars()

    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so the version request repeats whenever the activity comes
        // back to the foreground. The request runs inside a scope tied to a loading dialog.
        scopeDialog {
            val versionDto = Get<VersionModel>("/crmgas/newVersion?type=ANDROID").await()

            // Only result code "1000" counts as success; any other code shows the server's
            // resultDesc as a toast.
            if (versionDto.resultCode == "1000") {
                Log.i("版本号：", versionDto.data.num + "   " + commonApplication.packageManager.getPackageInfo(commonApplication.packageName, 0).versionName)
                // This proceeds only when the server version is strictly higher. For example,
                // server 2.1 against installed 2.0.9 gives 1 minus 0 at the second part, which is
                // 1.
                if (this@MainActivity.compareVersion(versionDto.data.num, commonApplication.packageManager.getPackageInfo(commonApplication.packageName, 0).versionName) > 0) {

                    // The production version code is set to the installed code plus one, so
                    // installed 41 reports 42 and is always above the installed code.
                    val downloadInfo = DownloadInfo()
                        .setApkUrl(versionDto.data.address)
                        .setProdVersionCode(PackageInfoCompat.getLongVersionCode(commonApplication.packageManager.getPackageInfo(commonApplication.packageName, 0)).toInt()+1)
                        .setProdVersionName(versionDto.data.num)
                        .setForceUpdateFlag(versionDto.data.forcedUpdate.toInt()) // 是否强制更新
                        .setUpdateLog(versionDto.data.remark)
                        ;

                    val config = UpdateConfig()
                        .setDebug(true)
                        .setDataSourceType(10)
                        .setShowNotification(true) //下载过程中，是否显示通知栏
                        .setNotificationIconRes(R.mipmap.logo)
                        .setUiThemeType(309)
                        .setAutoDownloadBackground(false) //静默下载更新
                        .setNeedFileMD5Check(false); //md5校验

                    // The updater is initialized again with this config each time an update is
                    // found, before checkUpdate is called on its singleton.
                    AppUpdateUtils.init(ZApplication.app,config)


                    // Forced updates show the dialog on every qualifying resume. Optional ones
                    // show it only while ZConfig.isShowVersion is true, and the flag is cleared
                    // first so later resumes skip it.
                    if(versionDto.data.forcedUpdate == "1"){
                        AppUpdateUtils.getInstance().checkUpdate(downloadInfo); //升级弹窗
                    }else{
                        if(ZConfig.isShowVersion){
                            ZConfig.isShowVersion = false
                            AppUpdateUtils.getInstance().checkUpdate(downloadInfo); //升级弹窗
                        }

                    }
                }
            } else {
                this@MainActivity.toast(versionDto.resultDesc)
            }
        }
    }

    /**
     * Compares dotted versions part by part as integers and returns the difference at the first
     * unequal part, which is positive when v1 is newer. Missing or non-numeric parts count as 0,
     * so "2.0" equals "2" and "1.10" beats "1.9" by 1. A null or blank argument returns 0, which
     * the caller treats as no update.
     */
    fun compareVersion(v1: String?, v2: String?): Int {
        if (!v1.isNullOrBlank() && !v2.isNullOrBlank()) {
            val parts1 = v1.split(".")
            val parts2 = v2.split(".")
            val maxLength = maxOf(parts1.size, parts2.size)

            for (i in 0 until maxLength) {
                val part1 = parts1.getOrNull(i)?.toIntOrNull() ?: 0
                val part2 = parts2.getOrNull(i)?.toIntOrNull() ?: 0
                if (part1 != part2) {
                    return part1 - part2
                }
            }
        }
        return 0
    }


    override fun initListener() {
        super.initListener()
        binding.bbl.setOnItemSelectedListener { _, _, currentPosition ->
            changeFragment(currentPosition)
        }
    }

    override fun startObserve() {
        super.startObserve()
    }


    /**
     * Fragments are added in the same order as the icon and title arrays, so one bar position
     * indexes all four lists alike. The loop then creates one bar item per title.
     */
    private fun initBottomBars() {
        mFragmentList.add(HomeFragment())
        mFragmentList.add(MessageFragment())
        mFragmentList.add(MineFragment())

        (0..(mTitleIds.count() - 1)).forEach {
            val bottomBarItem = createBottomBarItem(it)
            binding.bbl.addItem(bottomBarItem)
        }
        changeFragment(currentIndex)
    }

    private fun createBottomBarItem(position: Int): BottomBarItem {
        return BottomBarItem(this)
            .Builder()
            .titleTextSize(13)
            .titleNormalColor(R.color.tab_normal_color)
            .titleSelectedColor(R.color.tab_selected_color)
            .openTouchBg(true)
            .marginTop(2)
            .unreadNumThreshold(99)
            .unreadTextColor(R.color.white)
            .create(
                mNormalIconIds[position],
                mSelectedIconIds[position],
                getString(mTitleIds[position]),
            )
    }

    /**
     * Logs a tracking event that names the selected tab, then replaces the fragment in fl_content
     * with the stored instance for that position. The position must lie in 0..2, because
     * mFragmentList holds exactly three fragments.
     */
    private fun changeFragment(currentPosition: Int) {
        when (currentPosition) {
            0 -> {
                ZhuGe.track(this, "tab名称" to "首页")
            }

            1 -> {
                ZhuGe.track(this, "tab名称" to "消息")
            }

            2 -> {
                ZhuGe.track(this, "tab名称" to "我的")
            }
        }

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fl_content, mFragmentList[currentPosition])
        ft.commit()
    }
}
