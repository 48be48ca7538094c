/*
 * Shows a customer record passed in through the fragment arguments and lets the user bind their
 * account to that customer. initView fills the labels from lazily read arguments, and initListener
 * wires the bind and cancel buttons. bindBp posts the bind request inside a dialog-backed
 * coroutine scope and picks one of three popups from the result code and the isMaster flag. After
 * any server response, two refresh events are sent so other screens can reload their company data.
 */
package com.ralrovel.ionic.ui.bindcompany

import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.channel.sendEvent
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentBpDetailBinding
import com.ralrovel.ionic.dialog.BindSuccessDialog
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.model.BindBpModel
import com.ralrovel.ionic.utlis.ZhuGe
import com.lxj.xpopup.XPopup

class BpDetailFragment : BaseFragment<FragmentBpDetailBinding>(R.layout.fragment_bp_detail) {

    /**
     * Each argument is read on first access and then cached, so a missing key stays null for the
     * life of the fragment.
     */
    private val customerAddress by lazy {
        arguments?.getString("customerAddress")
    }

    private val creditCode by lazy {
        arguments?.getString("creditCode")
    }

    private val customerBp by lazy {
        arguments?.getString("customerBp")
    }

    private val customerName by lazy {
        arguments?.getString("customerName")
    }

    private val bindType by lazy {
        arguments?.getString("bindType")
    }

    private val companyCode by lazy {
        arguments?.getString("companyCode")
    }

    private val companyName by lazy {
        arguments?.getString("companyName")
    }

    private val phone by lazy {
        arguments?.getString("phone")
    }

    private val city by lazy {
        arguments?.getString("city")
    }

    override fun initView() {
        super.initView()

        // customerBp and companyCode are not displayed; they are used only in the bind request.
        binding.stvPhone.getRightTextView().text = phone
        binding.stvCity.getRightTextView().text = city
        binding.tvName.text = customerName
        binding.tvAddress.text = customerAddress
        binding.stvTaxId.getRightTextView().text = creditCode
    }

    override fun initListener() {
        super.initListener()
        binding.stvBind.doOnDebouncingClick {
            bindBp()
        }
        binding.stvCancel.doOnDebouncingClick {
            // Closes this screen first, then opens a container screen hosting BindCompanyFragment,
            // which is identified by its canonical class name.
            requireActivity().finish()
            startContainerActivity(BindCompanyFragment::class.java.canonicalName)
        }
    }

    private fun bindBp() {
        scopeDialog {
            // Drake Net's scopeDialog shows a loading dialog while this block runs. If await
            // throws, the rest of the block is skipped, including the refresh events. keyWord
            // repeats customerBp, and userName comes from the global ZConfig rather than from the
            // arguments.
            val bindBpModel = Post<BindBpModel>("/crmgas/portal/user/toBindUserAndCustomer") {
                body = mapOf(
                    "customerAddress" to customerAddress,
                    "customerBp" to customerBp,
                    "userName" to ZConfig.userName,
                    "companyCode" to companyCode,
                    "keyWord" to customerBp,
                    "terminalType" to "app"
                ).toJsonToRequestBody()
            }.await()

            // Only the code "1000" counts as success. Any other code shows the server's resultDesc
            // text to the user.
            if (bindBpModel.resultCode == "1000") {
                // The analytics event is tracked only on a successful bind.
                ZhuGe.track(
                    requireContext(),
                    "功能菜单" to "BP绑定成功",
                )
                // Per the dialog text, isMaster == 0 means the company already has a master
                // account, so the user must wait for masterUserName to approve. Any other value,
                // including null-free ones like 1, shows the success dialog instead.
                if (bindBpModel.data.isMaster == 0) {
                    // The popup width is capped at 85% of the screen width, e.g. 1080 px × 0.85 =
                    // 918 px. The first callback closes the activity, and the second does nothing.
                    XPopup.Builder(requireContext())
                        .isDestroyOnDismiss(false)
                        .dismissOnBackPressed(true) // 按返回键是否关闭弹窗
                        .dismissOnTouchOutside(true) // 点击外部是否关闭弹窗
                        .hasBlurBg(false) // 是否有半透明灰色背景
                        .autoDismiss(true)
                        .maxWidth(((application.resources.displayMetrics.widthPixels * 0.85F).toInt()))
                        .asCustom(CommontDialog(
                            requireContext(),
                            "提示",
                            "该企业已绑定主账号，请等待主账号${bindBpModel.data.masterUserName}审核",
                            false,
                            "",
                            "",
                            {
                                requireActivity().finish()
                            },
                            {

                            },
                            true,
                            R.color.blue_aff
                        ))
                        .show()
                } else {
                    XPopup.Builder(requireContext())
                        .isDestroyOnDismiss(false)
                        .dismissOnBackPressed(true) // 按返回键是否关闭弹窗
                        .dismissOnTouchOutside(true) // 点击外部是否关闭弹窗
                        .hasBlurBg(false) // 是否有半透明灰色背景
                        .autoDismiss(true)
                        .maxWidth(((application.resources.displayMetrics.widthPixels * 0.85F).toInt()))
                        .asCustom(BindSuccessDialog(
                            requireContext(),
                            {
                                requireActivity().finish()
                            }
                        ))
                        .show()
                }

            } else {
                // On a failed bind, the first callback also closes the activity, so the user
                // leaves this screen even when the bind fails.
                XPopup.Builder(requireContext())
                    .isDestroyOnDismiss(false)
                    .dismissOnBackPressed(true) // 按返回键是否关闭弹窗
                    .dismissOnTouchOutside(true) // 点击外部是否关闭弹窗
                    .hasBlurBg(false) // 是否有半透明灰色背景
                    .autoDismiss(true)
                    .maxWidth(((application.resources.displayMetrics.widthPixels * 0.85F).toInt()))
                    .asCustom(
                        CommontDialog(
                            requireContext(),
                            "提示",
                            bindBpModel.resultDesc,
                            false,
                            "",
                            "",
                            {
                                requireActivity().finish()
                            },
                            {

                            },
                            true,
                            R.color.blue_aff
                        )
                    )
                    .show()
            }
            // These events are sent right after the popup is shown, not after it is dismissed.
            // They fire on both success and failure codes.
            sendEvent("1", "Refresh_CompanyList")
            sendEvent("1", "Refresh_CompanyModels")
        }
    }
}
