/*
 * Lets the user reset a password with an SMS code. Editing the code or password fields re-runs
 * checkBtnStatus, which enables the save button only when the code has six characters and
 * RegexUtils.validate accepts the password. Tapping get-code checks the phone number and hands the
 * request to the view model, which also holds the countdown view set in initView. Saving posts
 * phone, code and password as JSON. A resultCode of "1000" opens a dialog whose confirm action
 * logs out, and any other code shows the server's description as a toast.
 */
package com.ralrovel.ionic.ui.account

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.fragment.app.viewModels
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.onTextChanged
import com.alrerix.common.ktx.toJsonToRequestBody
import com.alrerix.common.ktx.toast
import com.alrerix.common.util.RegexUtils
import com.alrerix.common.util.ToastUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentSetPasswordBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.model.NewPasswordModel
import com.ralrovel.ionic.ui.account.viewmodel.SetPasswordViewModel
import com.ralrovel.ionic.utlis.Login
import com.lxj.xpopup.XPopup

class SetPasswordFragment:BaseFragment<FragmentSetPasswordBinding>(R.layout.fragment_set_password) {
    private val viewModel:SetPasswordViewModel by viewModels()
    val scale: Float = 0.8f

    /**
     * True while the password field masks its text, so the field starts hidden.
     * changeShowOrHidePassword flips this flag and then applies both the icon and the
     * transformation from the new value.
     */
    private var isHidePassword:Boolean = true

    override fun initView() {
        super.initView()

        // Save starts disabled with the dim text and fill colours. checkBtnStatus applies the same
        // pair in its disabled branch, so change both places together.
        binding.stvSave.isEnabled=false
        binding.stvSave.setColor(R.color.transparent_white_40)
        binding.stvSave.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))?.into(binding.stvSave)

        // The phone field is prefilled from the stored user name. Phone edits do not call
        // checkBtnStatus, so the phone never affects whether save is enabled.
        if(ZConfig.userName.isNotEmpty()){
            binding.etPhone.setText(ZConfig.userName)
        }
        // A running countdown goes on on this view
        viewModel.tvRetry = binding.tvGetCode
    }

    override fun initListener() {
        binding.stvSave.doOnDebouncingClick {
            setNewPassWord(requireContext(),binding.etCode.text.toString(),binding.etPhone.text.toString(),binding.etPassword.text.toString())
        }

        binding.etCode.onTextChanged { _, _, _, _ ->
            checkBtnStatus()
        }

        binding.etPassword.onTextChanged { _, _, _, _ ->
            checkBtnStatus()
        }

        binding.tvGetCode.doOnDebouncingClick {
            // A code is requested only when the whole phone text passes isMobileExact. Otherwise
            // the user only gets a toast and no request is sent.
            if(RegexUtils.isMobileExact(binding.etPhone.text.toString())){
                viewModel.getCode(requireContext(),binding.etPhone.text.toString(),binding.tvGetCode)
            }else{
                toast("请输入正确的手机号")
            }

        }

        binding.viewShowOrHide.doOnDebouncingClick {
            changeShowOrHidePassword()
        }
    }

    /**
     * 隐藏和展示密码
     */
    private fun changeShowOrHidePassword(){
        isHidePassword = !isHidePassword

        binding.ivShowOrHide.background = resources.getDrawable(if(isHidePassword) R.drawable.icon_login_hide else R.drawable.icon_login_show)

        binding.etPassword.transformationMethod =
            if (isHidePassword) PasswordTransformationMethod.getInstance()
            else HideReturnsTransformationMethod.getInstance()
        // 切换后将EditText光标置于末尾
        binding.etPassword.setSelection(binding.etPassword.text.length)
    }

    /**
     * 更新登录按钮可用状态
     *
     */
   private fun checkBtnStatus(){
       val code = binding.etCode.text.toString()
       val password = binding.etPassword.text.toString()

       // For example, code "123456" with an accepted password enables save, while "12345" keeps it
       // disabled whatever the password is.
       if (code.length == 6 && RegexUtils.validate(password)) {
           binding.stvSave.isEnabled = true
           binding.stvSave.setColor(R.color.white)
           binding.stvSave.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_aff))?.into(binding.stvSave)
       } else {
           binding.stvSave.isEnabled = false
           binding.stvSave.setColor(R.color.transparent_white_40)
           binding.stvSave.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))?.into(binding.stvSave)
       }

    }


    /**
     * context is captured at click time and is used for the dialog and the toast after the await
     * returns.
     */
    fun setNewPassWord(context: Context, smsCode:String,phoneNum:String,password:String){
        // The loading shown here is dismissed by the finally block chained onto the scopeNet
        // scope.
        showLoading()
        scopeNet {
            //请求成功后返回实体
            val newPasswordModel = Post<NewPasswordModel>("/crmgas/serLink/login/forgetPassword") {
                body = mapOf(
                    "password" to password,
                    "username" to phoneNum,
                    "validateCode" to smsCode,
                ).toJsonToRequestBody()
            }.await()
            // Only the exact string "1000" counts as success. The dialog is built with a width of
            // 85% of the screen width.
            if (newPasswordModel.resultCode == "1000") {
                val warningDialog = XPopup.Builder(context)
                    .isDestroyOnDismiss(false)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .hasBlurBg(false)
                    .autoDismiss(true)
                    .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                    .asCustom(CommontDialog(context, "提示", "密码修改成功，请重新登录", false, "去登录", "", {
                        // Confirming the dialog logs out through the hosting activity, so the user
                        // has to sign in again with the new password.
                        Login.logOut(requireActivity())
                    },{},true,R.color.blue_aff))
                warningDialog.show()
            } else {
                // On failure the server's resultDesc is shown as it stands and the fields are left
                // unchanged.
                ToastUtils.show(context, newPasswordModel.resultDesc)
            }
        }.finally { dismissLoading() }
    }
}
