/*
 * Runs the registration screen. Edits to the phone, code and password fields rerun checkBtnStatus,
 * which enables and colours the submit button only while all three pass validation. The screen
 * asks the view model for a verification code or a registration, and finishes the host activity
 * when registerLiveData emits. isHidePassword holds the password field's show/hide state between
 * toggles.
 */
package com.ralrovel.ionic.ui.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.fragment.app.viewModels
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.onTextChanged
import com.alrerix.common.ktx.toast
import com.alrerix.common.util.RegexUtils
import com.ralrovel.ionic.R
import com.ralrovel.ionic.databinding.FragmentRegisterBinding
import com.ralrovel.ionic.ui.login.viewmodel.RegisterViewModel

class RegisterFragment : BaseFragment<FragmentRegisterBinding>(R.layout.fragment_register) {

    /**
     * Scoped to this fragment through viewModels, so each fragment instance has its own view
     * model.
     */
    private val viewModel by viewModels<RegisterViewModel>()

    /**
     * Starts true, so the first toggle reveals the password.
     */
    private var isHidePassword = true

    override fun initView() {
        super.initView()
        // Runs once before any typing, so the button starts disabled: an empty code has length 0,
        // not 6.
        checkBtnStatus()
        // A running countdown goes on on this view
        viewModel.tvRetry = binding.tvGetCode
    }

    override fun startObserve() {
        // The emitted value is not inspected; any emission counts as success.
        viewModel.registerLiveData.observe(this) {
            toast("注册成功")
            requireActivity().finish()
        }
    }

    override fun initListener() {
        binding.stvSubmit.doOnDebouncingClick {
            viewModel.register(
                binding.etPhone.text.toString(),
                binding.etCode.text.toString(),
                binding.etPassword.text.toString()
            )
        }
        binding.etPhone.onTextChanged { text, start, before, count ->
            checkBtnStatus()
        }
        binding.etCode.onTextChanged { text, start, before, count ->
            checkBtnStatus()
        }
        binding.etPassword.onTextChanged { text, start, before, count ->
            checkBtnStatus()
        }
        binding.tvGetCode.doOnDebouncingClick {
            // The phone is checked again here because the get-code view is not gated by
            // checkBtnStatus.
            if (RegexUtils.isMobileExact(binding.etPhone.text.toString())) {
                viewModel.getCode(
                    binding.etPhone.text.toString(),
                    binding.tvGetCode
                )
            } else {
                toast("请输入正确的手机号")
            }
        }
        binding.viewShowOrHide.doOnDebouncingClick {
            changeShowOrHidePassword()
        }
    }

    private fun changeShowOrHidePassword() {
        isHidePassword = !isHidePassword
        binding.ivShowOrHide.background =
            resources.getDrawable(if (isHidePassword) R.drawable.icon_login_hide else R.drawable.icon_login_show)
        binding.etPassword.transformationMethod =
            if (isHidePassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        // Puts the cursor back at the end of the text after the transformation method changes.
        binding.etPassword.setSelection(binding.etPassword.text.length)
    }

    private fun checkBtnStatus() {
        val phone = binding.etPhone.text.toString()
        val code = binding.etCode.text.toString()
        val password = binding.etPassword.text.toString()
        // For example, a valid phone with code "12345" has length 5, so the button stays disabled.
        if (RegexUtils.isMobileExact(phone) && code.length == 6 && RegexUtils.validate(password)) {
            binding.stvSubmit.isEnabled = true
            binding.stvSubmit.setColor(R.color.white)
            // If shapeBuilder is null, the fill colour is skipped, but isEnabled and the text
            // colour are still set.
            binding.stvSubmit.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_aff))
                ?.into(binding.stvSubmit)
        } else {
            binding.stvSubmit.isEnabled = false
            binding.stvSubmit.setColor(R.color.transparent_white_40)
            binding.stvSubmit.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))
                ?.into(binding.stvSubmit)
        }
    }


}
