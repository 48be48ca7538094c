/*
 * Drives the home screen: it loads the user profile and then the company's enabled menu entries,
 * shows or hides four menu buttons by model id, and routes their clicks. refUserNameAndModels
 * fetches user info, stores it in ZConfig and, only on success, requests the model list that
 * showHomeModel applies. This load runs from initData, on pull-to-refresh and on a
 * "Refresh_CompanyModels" event. Each menu click reads the ZConfig values written by that load to
 * choose between the bind-company screen and the feature itself; invoices first pass a network
 * permission check. showBanner separately runs an image carousel whose indicator list follows the
 * selected page through rvIndicatorIndex.
 */
package com.ralrovel.ionic.ui.home

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.os.bundleOf
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.changeVisible
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.setOnPageSelected
import com.alrerix.common.util.Tip
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.channel.receiveEventLive
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeLife
import com.drake.net.utils.scopeNet
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentHomeBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.dialog.ImgBannerAdapter
import com.ralrovel.ionic.model.BannerModel
import com.ralrovel.ionic.model.HomeModel
import com.ralrovel.ionic.model.UserInfoModel
import com.ralrovel.ionic.model.VerificationModel
import com.ralrovel.ionic.ui.bindcompany.BindCompanyFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.ralrovel.ionic.utlis.ZhuGe
import com.ralrovel.ionic.wxapi.WX
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.zhuge.analysis.stat.ZhugeSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class HomeFragment : BaseFragment<FragmentHomeBinding>(R.layout.fragment_home) {

    /**
     * Position of the banner page currently shown; the indicator row at this layoutPosition gets
     * the highlighted background and every other row a transparent one.
     */
    var rvIndicatorIndex: Int = 0


    /**
     * Model list whose visibility was last applied to the menu buttons; it stays null until the
     * first successful model response and is the baseline that later responses are compared
     * against.
     */
    var mOldData: List<HomeModel.ModelData>? = null
    /**
     * Most recent model list received after the first one; it becomes mOldData only when it
     * differs from the baseline.
     */
    var mNewData: List<HomeModel.ModelData>? = null

    override fun initData() {
        super.initData()
        // The initial load runs in a scope bound to the fragment's lifecycle, so the two chained
        // requests in refUserNameAndModels are tied to this screen.
        scopeLife {
            refUserNameAndModels(this)
        }
    }


    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        // When mOldData is already set, the button visibility is reapplied from it so a rebuilt
        // view matches data loaded earlier; a null or empty list leaves the layout's default
        // visibility.
        mOldData?.let {
            if (it.isNotEmpty()) {
                binding.tvRecharge.changeVisible(it.any { it.modelId == "20287" })
                binding.tvEnergy.changeVisible(it.any { it.modelId == "20288" })
                binding.tvGasPlan.changeVisible(it.any { it.modelId == "10799" })
                binding.tvInvoice.changeVisible(it.any { it.modelId == "20323" })
            }
        }

        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(false)
            init()
        }
    }


    override fun startObserve() {
        super.startObserve()
        // Only the payload "1" triggers a reload; any other string sent on this channel is
        // ignored.
        receiveEventLive<String>("Refresh_CompanyModels") {
            if (it == "1") {
                scopeLife {
                    refUserNameAndModels(this)
                }

            }

        }
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh reruns the same two-step load used at startup, so the menu buttons can
        // change after a refresh.
        binding.page.onRefresh {
            scope {
                refUserNameAndModels(this)
            }
        }
        binding.tvRecharge.doOnDebouncingClick {
            // The feature opens only when a bp is stored and reviewStatus is exactly 1: for
            // example an empty bp always goes to BindCompanyFragment, and a non-empty bp with
            // reviewStatus 0 does too.
            if (ZConfig.bp.length == 0 || ZConfig.reviewStatus != 1) {
                startContainerActivity(BindCompanyFragment::class.java.canonicalName)
            } else {
                ZhuGe.track(requireContext(),"首页功能菜单" to "充值缴费")
                //跳转充值缴费
                var webUrlStr = Api.wvPayment
                // WebViewFragment is started inside ContainerActivity, which receives the fragment
                // class name under FRAGMENT and these web view options under BUNDLE.
                var bundle = bundleOf(
                    "webViewUrl" to webUrlStr,
                    "isShowToolBar" to false,
                    "titleStr" to "",
                    "isNotLoading" to false,
                )
                val intent = Intent(requireContext(), ContainerActivity::class.java)
                intent.putExtra(
                    ContainerActivity.FRAGMENT,
                    WebViewFragment::class.java.name
                )
                intent.putExtra(ContainerActivity.BUNDLE, bundle)
                requireContext().startActivity(
                    intent
                )

            }
        }

        binding.tvEnergy.doOnDebouncingClick {
            if (ZConfig.bp.length == 0 || ZConfig.reviewStatus != 1) {
                startContainerActivity(BindCompanyFragment::class.java.canonicalName)
            } else {
                ZhuGe.track(requireContext(),"首页功能菜单" to "用能管理")
                //跳转能源管理
                var webUrlStr = Api.wvManagerEnergy
                var bundle = bundleOf(
                    "webViewUrl" to webUrlStr,
                    "isShowToolBar" to false,
                    "titleStr" to "",
                    "isNotLoading" to false,
                )
                val intent = Intent(requireContext(), ContainerActivity::class.java)
                intent.putExtra(
                    ContainerActivity.FRAGMENT,
                    WebViewFragment::class.java.name
                )
                intent.putExtra(ContainerActivity.BUNDLE, bundle)
                requireContext().startActivity(
                    intent
                )
            }
        }
        binding.tvGasPlan.doOnDebouncingClick {
            if (ZConfig.bp.length == 0 || ZConfig.reviewStatus != 1) {
                startContainerActivity(BindCompanyFragment::class.java.canonicalName)
            } else {
                ZhuGe.track(requireContext(),"首页功能菜单" to "用气计划")
                //跳转用气服务
                WX.goSmallWxPredictGas()
            }
        }
        binding.tvInvoice.doOnDebouncingClick {
            if (ZConfig.bp.length == 0 || ZConfig.reviewStatus != 1) {
                startContainerActivity(BindCompanyFragment::class.java.canonicalName)
            } else {
                ZhuGe.track(requireContext(),"首页功能菜单" to "电子发票")

                // The web view for invoices is not opened directly; permissionVerification decides
                // between opening it and showing a refusal dialog.
                permissionVerification()


            }
        }

    }



    /*    -----------------------------  region 事件处理 ----------------------------------------*/

    fun showBanner(bannerList: MutableList<BannerModel.Data.BannerList>) {
        // 准备banner图片，添加到数据集合
        val imageArrayList = bannerList.map { it.netUrl }


        // With no images the method returns before touching the adapters, so the banner and
        // indicator keep whatever they showed before.
        if (imageArrayList.isEmpty()) return
        // 设置banner适配器
        binding.banner.adapter = ImgBannerAdapter(requireContext(), imageArrayList)

        // The indicator list holds one row per image URL, so its row count always matches the
        // banner page count.
        binding.rvIndicator.linear().setup {
            addType<String>(R.layout.item_indicator)
            onBind {
                getModel<String>().let { bean ->
                    when (layoutPosition) {
                        rvIndicatorIndex -> {
                            findView<View>(R.id.view).background =
                                requireContext().getDrawable(R.drawable.bg_rectangle_blue808)
                        }

                        else -> {
                            findView<View>(R.id.view).background =
                                requireContext().getDrawable(R.color.transparent)
                        }
                    }

                }
            }

        }.models = imageArrayList

        // Every page change rebinds all indicator rows; with three images and page 2 selected, row
        // 2 gets the blue drawable and rows 0 and 1 turn transparent.
        binding.banner.setOnPageSelected {
            rvIndicatorIndex = it
            binding.rvIndicator.bindingAdapter.notifyDataSetChanged()
        }
        // 开始轮播图
        binding.banner.start()
        // 设置Banner点击监听
        binding.banner.setOnBannerListener { _: Any?, _: Int -> }
    }

    private fun showHomeModel(mData: List<HomeModel.ModelData>) {
        // The first response only sets the baseline; an empty first list is stored but leaves the
        // buttons untouched.
        if (mOldData == null) {
            mOldData = mData
            if (mData.isEmpty()) {
                return
            }
            binding.tvRecharge.changeVisible(mData.any { it.modelId == "20287" })
            binding.tvEnergy.changeVisible(mData.any { it.modelId == "20288" })
            binding.tvGasPlan.changeVisible(mData.any { it.modelId == "10799" })
            binding.tvInvoice.changeVisible(mData.any { it.modelId == "20323" })

        } else {
            mNewData = mData
            // Each entry is reduced to a (companyCode, modelId) pair so that changes in other
            // fields of ModelData never cause a redraw.
            val oldCodes = mOldData!!.map { it.companyCode to it.modelId }
            val newCodes = mNewData!!.map { it.companyCode to it.modelId }
            // Company codes are compared with their modelIds, in any order: old [A, B] and new
            // [B, A] match, while old [A, B] and new [A, A] do not and trigger a redraw.
            if (oldCodes.size != newCodes.size || !oldCodes.containsAll(newCodes) || !newCodes.containsAll(oldCodes)) {
                // The new list becomes the baseline, so the next response is compared against what
                // is now on screen.
                mOldData = mNewData
                binding.tvRecharge.changeVisible(mData.any { it.modelId == "20287" })
                binding.tvEnergy.changeVisible(mData.any { it.modelId == "20288" })
                binding.tvGasPlan.changeVisible(mData.any { it.modelId == "10799" })
                binding.tvInvoice.changeVisible(mData.any { it.modelId == "20323" })
            }
        }
     }

    /*电子发票权限验证*/
    private fun permissionVerification() {
        // The loading indicator is shown before the request, and the finally block below hides it
        // whether the request succeeds, fails or is cancelled.
        showLoading()
        scopeNet {
            // The query uses the bp and companyCode that refUserNameAndModels stored in ZConfig,
            // so it reflects the last successful user-info load.
            var verificationUrl:String = "/crmgas/portal/user/selectCustomerInvoiceLimit?bp=${ZConfig.bp}&compCode=${ZConfig.companyCode}"
            val verificationModel = Get<VerificationModel>(verificationUrl).await()
            if (verificationModel.resultCode == "1000") {
                // Any non-zero isHaveInvoicePower grants access; only 0 leads to the refusal
                // dialog.
                if (verificationModel.data.isHaveInvoicePower != 0) {
                    //跳转电子发票
                    var webUrlStr = Api.wvInvoice
                    var bundle = bundleOf("webViewUrl" to webUrlStr,
                        "isShowToolBar" to false,
                        "titleStr" to "",
                        "isNotLoading" to false,
                    )
                    val intent = Intent(requireContext(), ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                    intent.putExtra(ContainerActivity.BUNDLE, bundle)
                    requireContext().startActivity(
                        intent
                    )
                } else {
                    XPopup.Builder(requireContext()).isDestroyOnDismiss(false)
                        .dismissOnBackPressed(true) //按返回键是否关闭弹窗
                        .dismissOnTouchOutside(true) //点击外部是否关闭弹窗
                        .hasBlurBg(false) //是否开启模糊背景
                        .autoDismiss(true) //操作后是否自动关闭
                        .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                        .asCustom(CommontDialog(requireContext(), "提示", "很抱歉，您暂无权限使用此功能，请联系您的城燃客户经理开通权限",
                            false,
                            "我知道了",
                            "",
                            {},
                            {},
                            true,
                            R.color.blue_aff)).show()
                }
            } else {
                // Any result code other than "1000" shows the server's description instead of
                // navigating or opening the dialog.
                Tip.show(verificationModel.resultDesc)
            }

        }.finally {
            dismissLoading()
        }
    }


    /*    -----------------------------  region 内部方法 ----------------------------------------*/
    suspend fun refUserNameAndModels(coroutineScope: CoroutineScope) {
        // The two requests run one after the other: the model list is requested only after user
        // info succeeds, because the menu gates depend on the ZConfig values written here.
        coroutineScope {
            val userInfoModel = Post<UserInfoModel>("/crmgas/portal/user/userInfo").await()
            if (userInfoModel.resultCode == "1000") {
                ZConfig.userName = userInfoModel.data.username
                ZConfig.userId = userInfoModel.data.id.toString()
                ZConfig.bp = userInfoModel.data.bp
                ZConfig.reviewStatus = userInfoModel.data.reviewStatus
                // These ZConfig writes are shared state read by every menu click and by
                // permissionVerification.
                ZConfig.companyCode = userInfoModel.data.companyCode

                // The analytics user is identified by the user name with a "hyn" prefix.
                ZhugeSDK.getInstance().identify(context, "hyn" + ZConfig.userName, HashMap())

                val homeModel = Post<HomeModel>("/crmgas/portal/login/selectCompanyModels").await()
                // A failed model response leaves the buttons and the mOldData baseline unchanged.
                if (homeModel.resultCode == "1000") {
                    showHomeModel(homeModel.data)
                }
            }

        }
    }

}
/*    -----------------------------  endregion 内部方法 -------------------------------------*/
