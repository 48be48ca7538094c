/*
 * Runs the SMS-code check that confirms account deactivation for the phone number stored in
 * ZConfig.userName. The screen shows that number with its middle digits masked and asks
 * VerifyViewModel for a code. The submit button is enabled only when exactly six characters have
 * been typed. Observers show the view model's retry state on the get-code button and display its
 * error text. When deactivation succeeds, they open a dialog whose confirm action logs the user
 * out.
 */
package com.ralrovel.ionic.ui.account

import androidx.fragment.app.viewModels
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.onTextChanged
import com.alrerix.common.ktx.toast
import com.alrerix.common.util.RegexUtils
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentVerifyPhoneBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.ui.account.viewmodel.VerifyViewModel
import com.ralrovel.ionic.utlis.Login
import com.lxj.xpopup.XPopup

class VerifyPhoneFragment :
    BaseFragment<FragmentVerifyPhoneBinding>(R.layout.fragment_verify_phone) {
    private val viewModel by viewModels<VerifyViewModel>()

    override fun initView() {
        super.initView()
        // mask the middle digits of the phone number
        binding.tvPhone.text = StringBuilder(ZConfig.userName).replace(3, 7, "****")
        checkBtnStatus()
    }

    override fun initListener() {
        super.initListener()
        // Each edit reruns checkBtnStatus, which also clears tvErr, so a server error only shows
        // until the code is changed.
        binding.etCode.onTextChanged { text, start, before, count -> checkBtnStatus() }
        binding.tvGetCode.doOnDebouncingClick {
            // A number that fails the exact-mobile check sends no request and only shows a toast.
            if (RegexUtils.isMobileExact(ZConfig.userName)) {
                viewModel.getCode(ZConfig.userName)
            } else {
                toast("请输入正确的手机号")
            }
        }
        binding.stvSave.doOnDebouncingClick {
            // This click only registers when checkBtnStatus has enabled the button, so the code
            // sent always has six characters.
            viewModel.cancel(ZConfig.userName, binding.etCode.text.toString())
        }
    }

    override fun startObserve() {
        super.startObserve()
        // bean.isEnabled controls both clickability and colour: blue when a new code can be
        // requested, gray while it cannot.
        viewModel.retryLiveData.observe(this) { bean ->
            binding.tvGetCode.text = bean.txt
            binding.tvGetCode.isEnabled = bean.isEnabled
            binding.tvGetCode.setColor(
                if (bean.isEnabled) {
                    R.color.blue_aff
                } else {
                    R.color.gray_fba
                }
            )
        }
        viewModel.errCodeLiveData.observe(this) {
            binding.tvErr.text = it
        }
        viewModel.canceledLiveData.observe(this) {
            val context = requireContext()
            // The dialog width is 85% of the screen, so 1080 px gives 918.
            XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .autoDismiss(true)
                .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                .asCustom(
                    CommontDialog(
                        context,
                        "提示",
                        "您的账号已注销成功",
                        false,
                        "我知道了",
                        "",
                        {
                            // Logout runs only from the confirm button, not when the dialog is
                            // dismissed by back press or an outside touch.
                            Login.logOut(requireActivity())
                        },
                        { },
                        true,
                        R.color.blue_aff
                    )
                )
                .show()
        }
    }

    private fun checkBtnStatus() {
        binding.tvErr.text = ""
        // Only a length of exactly 6 enables the button, so 5 or 7 characters both disable it and
        // dim its text and fill.
        if (binding.etCode.text.toString().length == 6) {
            binding.stvSave.isEnabled = true
            binding.stvSave.setColor(R.color.white)
            binding.stvSave.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_aff))
                ?.into(binding.stvSave)
        } else {
            binding.stvSave.isEnabled = false
            binding.stvSave.setColor(R.color.transparent_white_40)
            binding.stvSave.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))
                ?.into(binding.stvSave)
        }
    }

}
