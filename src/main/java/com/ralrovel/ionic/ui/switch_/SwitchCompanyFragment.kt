/*
 * Shows the companies the user is linked to and lets them switch the current company, unbind from
 * one, or cancel a pending review. Each refresh of the state layout posts customerList, marks the
 * entry whose isCurrent is 1 as checked, and hands the list to the RecyclerView, whose row binding
 * draws the highlight from checked. Switching and unbinding each post a request and, on resultCode
 * "1000", refresh the same layout, so the list is always reloaded from the server rather than
 * edited locally. A received Refresh_CompanyList event of "1" also triggers a refresh, and
 * destroying the fragment broadcasts Refresh_CompanyModels.
 */
package com.ralrovel.ionic.ui.switch_

import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.changeVisible
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.startContainerActivity
import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.receiveEventLive
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.CellSwichCompanyBinding
import com.ralrovel.ionic.databinding.FragmentSwitchCompanyBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.model.CommonModel
import com.ralrovel.ionic.model.CustomerModel
import com.ralrovel.ionic.ui.bindcompany.BindCompanyFragment
import com.ralrovel.ionic.utlis.ZhuGe
import com.ralrovel.ionic.utlis.toastCenterSuccess
import com.lxj.xpopup.XPopup
import java.util.ArrayList

/**
 * Description: 切换当前登录公司
 */
class SwitchCompanyFragment : BaseFragment<FragmentSwitchCompanyBinding>(R.layout.fragment_switch_company) {


    /**
     * Replaced by the response's list on every refresh; each row's checked flag lives in these
     * objects.
     */
    var selCompList = ArrayList<CustomerModel.Data>()
    override fun initView() {
        super.initView()
        // Vertical list with rows separated by a transparent divider drawable.
        binding.rv.linear().divider {
            includeVisible = false
            setDrawable(R.drawable.divider_horizontal_transparent_10)
        }.setup {
            setRvAdapter(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent on every destroy, whether or not the company changed, so listeners reload company
        // data.
        sendEvent("1", "Refresh_CompanyModels")
    }

    override fun initListener() {
        super.initListener()
        binding.stvBindOther.doOnDebouncingClick {
            requireContext().startContainerActivity(BindCompanyFragment::class.java.canonicalName)
        }
    }

    override fun startObserve() {
        super.startObserve()
        // Only the value "1" reloads the list; any other payload is ignored.
        receiveEventLive<String>("Refresh_CompanyList") {
            if (it == "1") {
                binding.stateLayout.refresh()
            }
        }
    }

    override fun initData() {
        super.initData()
        // This block runs on the first showLoading and again on every stateLayout.refresh() call.
        binding.stateLayout.onRefresh {
            scope {
                val result = Post<CustomerModel>("/crmgas/portal/user/customerList").await()
                selCompList.clear()
                selCompList = result.data as ArrayList<CustomerModel.Data>
                // The header with the current company name is shown only when at least one company
                // is returned.
                binding.llSelComp.changeVisible(selCompList.isNotEmpty())
                if (selCompList.isEmpty()) {
                    binding.stateLayout.showEmpty()
                } else {
                    if (selCompList.isNotEmpty()) {
                        for (data in selCompList) {
                            // For isCurrent values 0, 1, 0, only the second entry is checked and
                            // its name fills the header; checked is never set back to false, which
                            // relies on each refresh bringing new objects.
                            if (data.isCurrent == 1) {
                                data.checked = true
                                binding.tvCurrnetCompName.text = data.name
                            }
                        }
                    }
                    binding.rv.models = selCompList
                }
            }
        }.showLoading()
    }

    private fun setRvAdapter(bindingAdapter: BindingAdapter) {
        // Every row uses the same cell layout.
        bindingAdapter.addType<CustomerModel.Data> { R.layout.cell_swich_company }
        bindingAdapter.onBind {
            val model = getModel<CustomerModel.Data>()
            val bd = getBinding<CellSwichCompanyBinding>()
            bd.tvName.text = model.name
            // A checked row shows the tick and blue text and border; any other row has black text
            // and a grey border.
            bd.ivSelect.changeVisible(model.checked)
            bd.tvName.setColor(if (model.checked) R.color.blue_aff else R.color.black_c1e)
            bd.cellScl.shapeBuilder?.setShapeStrokeColor(
                resources.getColor(
                    if (model.checked) R.color.blue_aff
                    else R.color.gray_8ef,
                )
            )?.into(bd.cellScl)
            // Status 1 labels the button unbind; any other status labels it cancel review.
            bd.stvUnbindOrCancle.text = if (model.reviewStatus == 1) "解绑" else "取消审核"
        }

        bindingAdapter.onClick(R.id.cellScl) {
            val model = getModel<CustomerModel.Data>()
            // Tapping the current company does nothing.
            if (model.checked) return@onClick
            // scopeDialog shows a loading dialog while the switch request runs.
            scopeDialog() {
                val result = Post<CommonModel>("/crmgas/portal/user/changeCompany") {
                    body = mapOf("bp" to model.bp, "userName" to model.username).toJsonToRequestBody()
                }.await()
                // Only "1000" counts as success; any other code leaves the list as it is.
                if (result.resultCode == "1000") {
                    sendEvent("1", "Refresh_CompanyModels")
                    binding.stateLayout.refresh()
                }
            }
        }
        bindingAdapter.onClick(R.id.stvUnbindOrCancle) {
            val model = getModel<CustomerModel.Data>()
            // The status is passed on so the success message can differ.
            unBind(if (model.reviewStatus == 1) "是否解除与当前公司的绑定" else "是否解除与当前公司的审核", model.bp, model.username, model.reviewStatus)
        }

    }

    /**
     * Opens a confirmation popup capped at 85% of screen width, e.g. 918 px on a 1080 px screen.
     */
    fun unBind(content: String, bp: String?, userName: String?, reviewStatus: Int) {
        requireContext().apply {
            XPopup.Builder(this).isDestroyOnDismiss(false)
                    .dismissOnBackPressed(true).dismissOnTouchOutside(true)
                    .hasBlurBg(false).autoDismiss(true)
                    .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                    .asCustom(CommontDialog(
                            this,
                            "提示",
                            content,
                            false,
                            "",
                            "",
                            {
                                // Runs on confirm; the cancel callback below does nothing.
                                scopeDialog {
                                    val result = Post<CommonModel>("/crmgas/portal/user/untyingUserAndCustomer") {
                                        // Unbinding and cancelling a review send the same endpoint
                                        // and body; only the follow-up differs.
                                        body = mapOf("bp" to bp, "userName" to userName).toJsonToRequestBody()
                                    }.await()
                                    if (result.resultCode == "1000") {
                                        if (reviewStatus == 1) {
                                            // The tracking event is recorded only for a real
                                            // unbind.
                                            ZhuGe.track(requireContext(), "功能菜单" to "解绑")
                                            toastCenterSuccess("解除绑定成功")
                                        } else {
                                            toastCenterSuccess("取消成功，请重新绑定")
                                        }
                                        // Reloads the list so the removed company disappears.
                                        binding.stateLayout.refresh()
                                    }
                                }
                            },
                            {
                            },
                            false,
                            R.color.blue_aff
                    ))
                    .show()
        }
    }
}
