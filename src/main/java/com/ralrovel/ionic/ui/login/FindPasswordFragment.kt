/*
 * Runs a password-reset screen where the user enters a phone number, a six-digit code and a new
 * password. Every text change re-runs checkBtnStatus, so the save button is enabled only while all
 * three inputs pass. Save passes the inputs to FindPasswordViewModel.resetPassword, and any value
 * on resetLiveData shows a success toast and closes the host activity. The code button asks the
 * view model for a code only when the phone number is valid.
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
import com.ralrovel.ionic.databinding.FragmentFindPasswordBinding
import com.ralrovel.ionic.ui.login.viewmodel.FindPasswordViewModel

class FindPasswordFragment : BaseFragment<FragmentFindPasswordBinding>(R.layout.fragment_find_password) {

    private val viewModel: FindPasswordViewModel by viewModels()

    /**
     * Tracks whether the password is masked; changeShowOrHidePassword flips it and sets both the
     * icon and the transformation from it.
     */
    private var isHidePassword=true

    override fun initView() {
        super.initView()

        // Sets the button state before any text change fires, so empty fields start with save
        // disabled.
        checkBtnStatus()
        // A running countdown goes on on this view
        viewModel.tvRetry = binding.tvGetCode
    }

    override fun startObserve() {
        // Any emitted value counts as success; its content is ignored.
        viewModel.resetLiveData.observe(this){
            toast("找回密码成功")
            requireActivity().finish()
        }
    }

    override fun initListener() {
        binding.stvSave.doOnDebouncingClick {
            // The view model takes the arguments in the order code, phone, password.
            viewModel.resetPassword(requireContext(), binding.etCode.text.toString(),binding.etPhone.text.toString(),binding.etPassword.text.toString())
        }

        binding.etPhone.onTextChanged { _, _, _, _ ->
            checkBtnStatus()
        }

        binding.etCode.onTextChanged { _, _, _, _ ->
            checkBtnStatus()
        }

        binding.etPassword.onTextChanged { _, _, _, _ ->
            checkBtnStatus()
        }

        binding.tvGetCode.doOnDebouncingClick {
            // The phone is checked here too, because a code can be requested while the save button
            // is still disabled.
            if (RegexUtils.isMobileExact(binding.etPhone.text.toString())) {
                viewModel.getCode(requireContext(), binding.etPhone.text.toString(),binding.tvGetCode)
            }else{
                toast("请输入正确的手机号")
            }
        }

        binding.viewShowOrHide.doOnDebouncingClick {
            changeShowOrHidePassword()
        }
    }

    private fun changeShowOrHidePassword(){
        isHidePassword=!isHidePassword
        binding.ivShowOrHide.background = if (isHidePassword) resources.getDrawable(R.drawable.icon_login_hide) else resources.getDrawable(R.drawable.icon_login_show)
        binding.etPassword.transformationMethod = if (isHidePassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        // Moves the cursor back to the end of the text after the transformation is swapped.
        binding.etPassword.setSelection(binding.etPassword.text.length)
    }

    private fun checkBtnStatus(){
        val phone=binding.etPhone.text.toString()
        val code=binding.etCode.text.toString()
        val password=binding.etPassword.text.toString()
        // For example, a valid phone with the code 12345 fails on length 5, so save stays
        // disabled.
        if (RegexUtils.isMobileExact(phone)
            &&code.length==6
            &&RegexUtils.validate(password)){
            // inputs valid, enable save
            binding.stvSave.isEnabled=true
            binding.stvSave.setColor(R.color.white)
            // If shapeBuilder is null, the background is not recoloured, but the enabled flag and
            // text colour still change.
            binding.stvSave.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_aff))?.into(binding.stvSave)
        }else{
            // inputs invalid, disable save
            binding.stvSave.isEnabled=false
            binding.stvSave.setColor(R.color.transparent_white_40)
            binding.stvSave.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))?.into(binding.stvSave)
        }
    }
}
