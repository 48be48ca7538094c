/*
 * Shows the about screen: it displays the installed version name, requests the latest release info
 * when data loads, and draws that release's download address as a QR image. The fetched
 * VersionModel.Data is kept in mData, and the check-version click reads it later, so that click
 * does nothing until the request has succeeded. The cache entry asks for confirmation in a
 * TitleDialog before clearing caches. The registration text opens a WebViewFragment inside
 * ContainerActivity. compareVersion either passes an update description to AppUpdateUtils or shows
 * an up-to-date dialog.
 */
package com.ralrovel.ionic.ui.setting

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.bundleOf
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.toast
import com.alrerix.common.util.DataCleanUtil
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.drake.net.Get
import com.drake.net.utils.scopeDialog
import com.ralrovel.ionic.R
import com.ralrovel.ionic.ZApplication
import com.ralrovel.ionic.databinding.FragmentAboutBinding
import com.ralrovel.ionic.dialog.TitleDialog
import com.ralrovel.ionic.model.VersionModel
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AboutFragment : BaseFragment<FragmentAboutBinding>(R.layout.fragment_about) {

    /**
     * Set only by checkVersion after a success code, so it stays null if the request fails or
     * returns any other code.
     */
    var mData: VersionModel.Data? = null

    override fun initView() {
        super.initView()
        // The version name is read from the package manager at runtime, so the label always
        // matches the installed build.
        binding.tvVersion.text = "For Android V" + application.packageManager.getPackageInfo(
            application.packageName,
            0
        ).versionName
        binding.tvICP.doOnDebouncingClick {
            val context = requireContext()
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
            // ContainerActivity gets the fragment's class name and this bundle as extras under its
            // FRAGMENT and BUNDLE keys.
            intent.putExtra(
                ContainerActivity.BUNDLE, bundleOf(
                    "webViewUrl" to "https://beian.miit.gov.cn/#/home",
                    "isShowToolBar" to true,
                    "titleStr" to "ICP/IP地址/域名信息备案管理系统",
                    "isNotLoading" to true
                )
            )
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        // The request starts as soon as data loads, so mData is normally filled before the user
        // taps check.
        checkVersion()
    }

    override fun initListener() {
        super.initListener()
        binding.stvClean.doOnDebouncingClick {
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .autoDismiss(true)
                .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                .asCustom(
                    TitleDialog(
                        requireContext(),
                        "确认清除缓存？",
                        {
                            showLoading()
                            DataCleanUtil.clearAllCache(requireContext())
                            // Clearing runs synchronously before this point; the loading dialog
                            // then stays up for a fixed second before the success toast.
                            MainScope().launch {
                                delay(1000)
                                dismissLoading()
                                toast("清理成功")
                            }
                        },
                        {

                        },
                        false,
                        R.color.blue_aff
                    )
                )
                .show()
        }
        binding.stvCheckVersion.doOnDebouncingClick {
            // While mData is null, the tap is ignored with no feedback.
            mData?.let {
                compareVersion(it)
            }
        }

    }

    private fun checkVersion() {
        scopeDialog {
            val resultModel =
                Get<VersionModel>("/crmgas/newVersion?type=ANDROID").await()
            // Only the result code "1000" counts as success; any other code shows resultDesc as a
            // toast instead.
            resultModel.resultCode.takeIf { it == "1000" }?.apply {
                mData = resultModel.data
                // The QR image is generated at 150 by 150 pixels.
                binding.ivQR.setImageBitmap(encodeAsBitmap(mData!!.address, 150, 150))
            } ?: run {
                toast(resultModel.resultDesc)
            }
        }
    }

    /**
     * 比较版本号
     */
    private fun compareVersion(data: VersionModel.Data) {
        // This is plain string inequality, so any difference counts as an update, even an older
        // server version such as "1.2.0" against an installed "1.3.0".
        if (data.num != application.packageManager.getPackageInfo(application.packageName, 0).versionName) {
            val downloadInfo = DownloadInfo()
                .setApkUrl(data.address)

            // The version code passed on is the installed code plus one, for example 12 becomes
            // 13, so it is always above the installed build whatever the server's real code is.
            val info = downloadInfo
                .setProdVersionCode(
                    PackageInfoCompat.getLongVersionCode(
                        application.packageManager
                            .getPackageInfo(application.packageName, 0)
                    ).toInt() + 1
                )
                .setProdVersionName(data.num)
                .setForceUpdateFlag(data.forcedUpdate.toInt())
                .setUpdateLog(data.remark)

            val mUpdateConfig = UpdateConfig()
                .setDebug(true)
                .setDataSourceType(10)
                .setShowNotification(true)
                .setNotificationIconRes(R.mipmap.logo)
                .setUiThemeType(309)
                .setAutoDownloadBackground(false)
                .setNeedFileMD5Check(false)
            // The updater is re-initialised with this config on every click, just before
            // checkUpdate runs.
            AppUpdateUtils.init(ZApplication.app, mUpdateConfig)
            AppUpdateUtils.getInstance().checkUpdate(info)
        } else {
            // Reached only when the server version string equals the installed one.
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .autoDismiss(true)
                .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                .asCustom(
                    TitleDialog(
                        requireContext(),
                        "您当前版本为最新版本",
                        {

                        },
                        {

                        },
                        true,
                        R.color.blue_aff
                    )
                )
                .show()
        }
    }

    /**
     * 生成二维码
     */
    fun encodeAsBitmap(contents: String?, width: Int, height: Int): Bitmap? {
        // Opaque ARGB colours: -0x1 is 0xFFFFFFFF (white) and -0x1000000 is 0xFF000000 (black).
        val WHITE = -0x1
        val BLACK = -0x1000000
        val writer = MultiFormatWriter()
        var result: BitMatrix? = null
        try {
            // If the writer throws an IllegalArgumentException, the method returns null and builds
            // no bitmap.
            result = writer.encode(
                contents, BarcodeFormat.QR_CODE, width,
                height
            )
        } catch (_: IllegalArgumentException) {
            // Unsupported format
            return null
        }
        // Pixels are stored row by row, so point (x, y) goes to index y * width + x; with width
        // 150, point (3, 2) lands at index 303.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                if (result != null) {
                    pixels[offset + x] = if (result[x, y]) BLACK else WHITE
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The stride equals the width because the rows in the array have no padding between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

}
