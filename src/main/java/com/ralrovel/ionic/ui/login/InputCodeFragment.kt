/*
 * Runs the SMS code step of login. On setup it asks InputCodeViewModel to send a code to the phone
 * number from the fragment arguments, and a debounced retry label sends it again. When the input
 * reports a complete code, it submits the code with the number. On failure the observers show the
 * server's message and clear the input; on success they store the session in ZConfig, close the
 * host activity and open MainActivity.
 */
package com.ralrovel.ionic.ui.login

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.alrerix.common.ktx.showSoftInput
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.topActivity
import com.drake.channel.sendEvent
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentInputCodeBinding
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.login.viewmodel.InputCodeViewModel
import com.ralrovel.ionic.utlis.ZhuGe

class InputCodeFragment : BaseFragment<FragmentInputCodeBinding>(R.layout.fragment_input_code) {

    /**
     * Read lazily from the "phoneNum" argument. Later calls use !!, so the fragment must be
     * created with that argument or it throws.
     */
    private val phoneNum by lazy {
        arguments?.getString("phoneNum")
    }

    private val viewModel by viewModels<InputCodeViewModel>()

    override fun initView() {
        super.initView()

        binding.tvPhoneNum.text = "验证码已发送 $phoneNum"
        viewModel.getCode(requireContext(),phoneNum!!,binding.tvRetry,binding.tvTip)


        binding.tvRetry.doOnDebouncingClick {
            binding.tvPhoneNum.text = "验证码已发送 $phoneNum"
            binding.tvPhoneNum.setColor(R.color.black_e42)
            viewModel.getCode(requireContext(),phoneNum!!,binding.tvRetry,binding.tvTip)

        }

        // When enough is true, a login request is sent, once for each such callback.
        binding.mEditText.setOnTextChangeListener { s, enough ->
            if (s.isNotEmpty()){
                binding.tvTip.text =""
            }
            if (enough){
                viewModel.loginSms(requireContext(),s,phoneNum!!)
            }
        }
    }


    override fun startObserve() {
        super.startObserve()

        viewModel.getCodeLiveData.observe(this){
            binding.mEditText.showSoftInput(requireContext())
            // Only "3003" shows its description and clears the input; other results just raise the
            // keyboard.
            if (it.resultCode == "3003"){
                binding.tvTip.text =it.resultDesc
                binding.mEditText.clearText()
            }
        }


        viewModel.loginSmsLiveData.observe(this){
            // Any code other than "1000" is a failure, and the early return keeps the session
            // fields in ZConfig from being written.
            if (it.resultCode != "1000"){
                // tag is the first non-ignorable caller's class name
                val element = Thread.currentThread().stackTrace.firstOrNull { e -> !e.isIgnorable() }
                log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--kcriss--", "phoneNum=$phoneNum", null)
                binding.tvTip.text = it.resultDesc
                binding.mEditText.clearText()
                return@observe
            }
            ZConfig.token = it.data.token
            ZConfig.userId = "${it.data.id}"
            ZConfig.grantCode= it.data.grantCode
            ZhuGe.trackLogin(requireContext(), "功能" to "验证码登录")//埋点
            // The host activity is asked to finish before MainActivity is started from
            // topActivity.
            requireActivity().finish()
            val context = topActivity
            context.startActivity(Intent(context, MainActivity::class.java).putExtras(bundleOf()))
            sendEvent(true,"Refresh_UserInfo")
        }
    }


}
