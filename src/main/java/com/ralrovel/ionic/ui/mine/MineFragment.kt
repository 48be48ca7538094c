/*
 * Shows the signed-in user's profile page and routes its menu taps. initView fills the header from
 * the cached ZConfig values. initData, and any "Refresh_CompanyModels" event carrying "1", run
 * refUserNameAndModels. That method fetches user info into ZConfig, then fetches company models
 * and may reveal the transaction-records row. The menu listeners read ZConfig.bp and reviewStatus
 * when tapped, so their gating follows whatever the last successful fetch stored.
 */
package com.ralrovel.ionic.ui.mine

import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.os.bundleOf
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.visible
import com.drake.channel.receiveEventLive
import com.drake.net.Post
import com.drake.net.utils.scopeLife
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentMineBinding
import com.ralrovel.ionic.model.HomeModel
import com.ralrovel.ionic.model.UserInfoModel
import com.ralrovel.ionic.ui.bindcompany.BindCompanyFragment
import com.ralrovel.ionic.ui.setting.SettingFragment
import com.ralrovel.ionic.ui.switch_.SwitchCompanyFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.ralrovel.ionic.utlis.ZhuGe
import com.zhuge.analysis.stat.ZhugeSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class MineFragment : BaseFragment<FragmentMineBinding>(R.layout.fragment_mine) {

    override fun initView() {
        super.initView()
        // Shows the last four characters of the cached userName. takeLast returns the whole string
        // when it is shorter, so "13800001234" gives "用户1234". The refresh below updates ZConfig
        // but not these two text views.
        binding.tvName.text = "用户${ZConfig.userName.takeLast(4)}"
        binding.tvDesc.text = ZConfig.userName
    }

    override fun initData() {
        super.initData()
        // The request runs in a scope tied to this fragment's lifecycle, and the scope is passed
        // in as the method's parameter.
        scopeLife {
            refUserNameAndModels(this)
        }
    }

    override fun startObserve() {
        super.startObserve()
        receiveEventLive<String>("Refresh_CompanyModels") {
            // Only the payload "1" triggers a refetch; any other string is ignored.
            if (it=="1"){
                scopeLife {
                    refUserNameAndModels(this)
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.stvTransactionRecords.doOnDebouncingClick {
            // Gate: an empty bp or any reviewStatus other than 1 opens the bind-company screen
            // instead. For example, bp "" with reviewStatus 1 still goes there.
            if (ZConfig.bp.isEmpty()||ZConfig.reviewStatus!=1){
                startContainerActivity(BindCompanyFragment::class.java.canonicalName)
            }else {
                ZhuGe.track(requireContext(),"我的功能菜单" to "交易记录")
                val context = requireContext()
                val intent = Intent(context, ContainerActivity::class.java)
                // The target fragment's class name and its arguments travel as Intent extras to
                // ContainerActivity.
                intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                intent.putExtra(
                    ContainerActivity.BUNDLE, bundleOf(
                        "webViewUrl" to Api.wvDeal,
                        "isShowToolBar" to false,
                        "titleStr" to ""
                    )
                )
                context.startActivity(intent)
            }
        }
        // Same gate as transaction records. When the gate passes, this handler only records the
        // tracking event.
        binding.stvSignatures.doOnDebouncingClick {
            if (ZConfig.bp.isEmpty()||ZConfig.reviewStatus!=1){
                startContainerActivity(BindCompanyFragment::class.java.canonicalName)
            }else {
                ZhuGe.track(requireContext(),"我的功能菜单" to "电子签章")
            }
        }
        binding.stvContractList.doOnDebouncingClick {
            if (ZConfig.bp.isEmpty()||ZConfig.reviewStatus!=1){
                startContainerActivity(BindCompanyFragment::class.java.canonicalName)
            }else {
                ZhuGe.track(requireContext(),"我的功能菜单" to "合同列表")
            }
        }
        // Switching company and opening settings are not gated by bp or reviewStatus.
        binding.stvSwitchCompany.doOnDebouncingClick {
            ZhuGe.track(requireContext(),"我的功能菜单" to "切换公司")
            startContainerActivity(SwitchCompanyFragment::class.java.canonicalName)
        }
        binding.stvSetting.doOnDebouncingClick {
            ZhuGe.track(requireContext(),"我的功能菜单" to "设置")
            startContainerActivity(SettingFragment::class.java.canonicalName)
        }

    }




    /**
     * Two requests run in sequence, and each returns early unless its resultCode is "1000".
     */
    private suspend fun refUserNameAndModels(coroutineScope: CoroutineScope){
        coroutineScope {
            val result =
                Post<UserInfoModel>("/crmgas/portal/user/userInfo").await()
            // On failure, ZConfig keeps its previous values and the company-models request is
            // never sent.
            if (result.resultCode != "1000") {
                return@coroutineScope
            }
            ZConfig.userName = result.data.username
            ZConfig.userId = result.data.id.toString()
            ZConfig.bp = result.data.bp
            ZConfig.reviewStatus = result.data.reviewStatus


            // This request is sent only after the user info has been stored.
            val homeModel = Post<HomeModel>("/crmgas/portal/login/selectCompanyModels").await()


            // Identifies the analytics user from the userName just stored. This runs before the
            // company-models result code is checked, so it happens even if that request failed.
            ZhugeSDK.getInstance().identify(context, "hyn${ZConfig.userName}",HashMap<String,Any>())

            if (homeModel.resultCode != "1000") {
                return@coroutineScope
            }
            // An empty model list is treated like a list containing "10797": the records row is
            // shown and the signatures row's top corners are squared.
            if (homeModel.data.isEmpty()) {
                binding.stvTransactionRecords.visible()
                // A 0 dp radius converts to 0 px, so the top-left and top-right corners become
                // square.
                binding.stvSignatures.shapeBuilder.setShapeCornersTopLeftRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0F, Resources.getSystem().displayMetrics
                    )
                ).setShapeCornersTopRightRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0F, Resources.getSystem().displayMetrics
                    )
                ).into(binding.stvSignatures)
                return@coroutineScope
            }
            // The loop does not break, so a repeated "10797" entry just reapplies the same
            // changes. Without a match, the rows stay as the layout left them.
            for (item in homeModel.data) {
                if (item.modelId == "10797") {
                    binding.stvTransactionRecords.visible()
                    binding.stvSignatures.shapeBuilder.setShapeCornersTopLeftRadius(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0F, Resources.getSystem().displayMetrics
                        )
                    ).setShapeCornersTopRightRadius(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0F, Resources.getSystem().displayMetrics
                        )
                    ).into(binding.stvSignatures)
                }
            }
        }
    }

}
