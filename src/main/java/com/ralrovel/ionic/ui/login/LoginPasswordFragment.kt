/*
 * Account-and-password login screen. As the user types, it checks the phone number and password
 * and turns the login button on or off to match. It refuses to log in until the consent flag is
 * ticked, and otherwise passes both fields to LoginPasswordViewModel. When the view model reports
 * success, it sends a user-info refresh event, closes the host activity and opens MainActivity.
 * The checkbox and the gray parts of the tip text both flip the same consent flag through
 * changeCheck. The blue spans in the tip text and in the tvWx dialog open the agreement and
 * privacy pages in a WebViewFragment hosted by ContainerActivity.
 */
package com.ralrovel.ionic.ui.login

import android.content.Intent
import android.text.SpannedString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.fragment.app.viewModels
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.appendClickable
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.hideKeyboard
import com.alrerix.common.ktx.onTextChanged
import com.alrerix.common.ktx.startActivity
import com.alrerix.common.ktx.toast
import com.alrerix.common.ktx.topActivity
import com.alrerix.common.ktx.transparentHighlightColor
import com.alrerix.common.util.RegexUtils
import com.drake.channel.sendEvent
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.databinding.FragmentLoginPasswordBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.ui.MainActivity
import com.ralrovel.ionic.ui.login.viewmodel.LoginPasswordViewModel
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.ralrovel.ionic.wxapi.WX
import com.lxj.xpopup.XPopup

/**
 * 账号密码登录
 */

class LoginPasswordFragment : BaseFragment<FragmentLoginPasswordBinding>(R.layout.fragment_login_password) {

    /**
     * Consent state. It starts false, so login is refused until the user taps ivCheck or the gray
     * tip text. Only changeCheck writes it, and each call flips it.
     */
    private var isChecked = false
    /**
     * Starts true to match the masked password field. changeShowOrHidePassword flips the flag
     * before applying it, so the first tap reveals the password.
     */
    private var isHidePassword = true
    /**
     * Defaults to true and is overwritten from the "isBackFinish" argument in initView. It decides
     * whether tvVerify only finishes the activity or also opens LoginPhoneFragment.
     */
    private var isBackFinish = true

    /**
     * Built on the first tvWx tap and reused afterwards. Unlike the tip text, its links open pages
     * with the toolbar hidden and an empty title.
     */
    private val wxLoginContent: SpannedString by lazy {
        buildSpannedString {
            append("登录代表同意")

            color(resources.getColor(R.color.blue_aff)) {
                appendClickable("用户协议", isUnderlineText = false) {
                    val context = requireContext()
                    context.startActivity(Intent(context, ContainerActivity::class.java).apply {
                        putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                        putExtra(
                            ContainerActivity.BUNDLE,
                            bundleOf("webViewUrl" to Api.protocol, "isShowToolBar" to false, "titleStr" to "")
                        )
                    })
                }
            }
            color(resources.getColor(R.color.blue_aff)) {
                appendClickable("、隐私政策", isUnderlineText = false) {
                    val context = requireContext()
                    context.startActivity(Intent(context, ContainerActivity::class.java).apply {
                        putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                        putExtra(
                            ContainerActivity.BUNDLE,
                            bundleOf("webViewUrl" to Api.privacy, "isShowToolBar" to false, "titleStr" to "")
                        )
                    })
                }
            }
            // This trailing sentence is plain text with no click handler.
            append("并授权使用您的账号信息。第三方账号首次登录需绑定手机号。")
        }
    }

    override fun initView() {
        super.initView()
         //获取数据
         isBackFinish = arguments?.getBoolean("isBackFinish", true) ?: true
        //设置提示部分文本颜色
        binding.tvTip.run {
            // Clickable spans only receive taps when the TextView has a LinkMovementMethod.
            // Without it, none of the links below would respond.
            movementMethod = LinkMovementMethod.getInstance()
            this.transparentHighlightColor()
            text = buildSpannedString {
                color(resources.getColor(R.color.gray_fba)) {
                    // The gray spans toggle consent, so tapping the wording acts like tapping the
                    // checkbox.
                    appendClickable("登录代表同意", isUnderlineText = false) {
                       changeCheck()
                    }
                }
                color(resources.getColor(R.color.blue_aff)) {
                    // Here the pages open with the toolbar shown and a title, unlike the same
                    // links in wxLoginContent.
                    appendClickable("用户协议", isUnderlineText = false) {
                        val context = requireContext()
                        context.startActivity(Intent(context, ContainerActivity::class.java).apply {
                            putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                            putExtra(
                                ContainerActivity.BUNDLE,
                                bundleOf("webViewUrl" to Api.protocol, "isShowToolBar" to true, "titleStr" to "用户协议")
                            )
                        })
                    }
                }
                color(resources.getColor(R.color.blue_aff)) {
                    appendClickable("、隐私政策", isUnderlineText = false) {
                        val context = requireContext()
                        context.startActivity(Intent(context, ContainerActivity::class.java).apply {
                            putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                            putExtra(
                                ContainerActivity.BUNDLE,
                                bundleOf("webViewUrl" to Api.privacy, "isShowToolBar" to true, "titleStr" to "隐私政策")
                            )
                        })
                    }
                }
                color(resources.getColor(R.color.gray_fba)) {
                    appendClickable("并授权使用您的账号信息", isUnderlineText = false) {
                        changeCheck()
                    }
                }
            }
        }
        // Applies the disabled or enabled style once at start, before any text-change callback has
        // fired.
        checkBtnStatus()
    }

    //绑定数据
    override fun startObserve() {
        // Any emitted value is treated as success and the payload is ignored. The refresh event
        // goes out first, then this activity finishes, then MainActivity is started through
        // topActivity rather than this fragment's context.
        viewModel.loginPasswordLiveData.observe(this) {
            sendEvent(true,"Refresh_UserInfo")
            requireActivity().finish()
            topActivity.startActivity<MainActivity>()
        }

    }


    //监听点击事件
    override fun initListener() {

        //注册
        binding.tvRegister.doOnDebouncingClick {
            // canonicalName is used as the fragment name that the host activity receives.
            startContainerActivity(RegisterFragment::class.java.canonicalName)
        }

        //忘记密码
        binding.tvFindPassword.doOnDebouncingClick {
            startContainerActivity(FindPasswordFragment::class.java.canonicalName)
        }

        //验证码登陆
        binding.tvVerify.doOnDebouncingClick {
            // With isBackFinish false, the activity closes and LoginPhoneFragment opens with its
            // back icon shown and FLAG_ACTIVITY_CLEAR_TOP set. With true, the activity only
            // finishes.
            if (!isBackFinish){
                requireActivity().finish()
                val context = requireContext()
                context.startActivity(Intent(context, ContainerActivity::class.java).apply {
                    putExtra(ContainerActivity.FRAGMENT, LoginPhoneFragment::class.java.canonicalName)
                    putExtra(ContainerActivity.BUNDLE, bundleOf("isShowIvBack" to true))
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
            }else{
                requireActivity().finish()
            }

        }

        //微信登录
        binding.tvWx.doOnDebouncingClick {
            val context = requireContext()
            // The dialog's width is capped at 85% of the screen width; for example, 1080 px gives
            // 918. Confirming runs WX.wxLogin() and cancelling does nothing.
            XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .autoDismiss(true)
                .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                .asCustom(
                    CommontDialog(
                        context, "", wxLoginContent, true, "", "",
                        { WX.wxLogin() },
                        {},
                        false, R.color.blue_aff
                    )
                )
                .show()
        }
        //账号
        binding.editPhone.run {
            // Every edit re-runs checkBtnStatus, so the button always reflects the current
            // contents of both fields.
            onTextChanged { s, start, before, count ->
                checkBtnStatus()
            }
        }

        //密码
        binding.editPassword.run {
            onTextChanged { s, start, before, count ->
                checkBtnStatus()
            }
        }

        //显示隐藏密码
        binding.viewShowOrHide.doOnDebouncingClick {
           changeShowOrHidePassword()
        }

        //登录
        binding.stvLogin.doOnDebouncingClick {
            // Consent is checked at tap time, not in checkBtnStatus, so the button can be enabled
            // while the box is unticked. Such a tap only hides the keyboard and shows a toast.
            if (!isChecked){
                binding.stvLogin.hideKeyboard()
                toast("请勾选用户协议及隐私政策")
                return@doOnDebouncingClick
            }
            // Both strings are passed exactly as typed, without trimming.
            viewModel.loginPassword(
                requireContext(),
                binding.editPhone.text.toString(),
                binding.editPassword.text.toString()
            )
        }

        //复选框 点击
        binding.ivCheck.doOnDebouncingClick {
            changeCheck()
        }
    }

    /**
     * 检查账号密码
     */
    private fun checkBtnStatus(){
        // The button is enabled only when RegexUtils.isMobileExact accepts the phone and
        // RegexUtils.validate accepts the password. Enabled means white text on blue_aff,
        // otherwise 40% white text on blue_caff. If shapeBuilder is null, only isEnabled and the
        // text color change.
        val phone = binding.editPhone.text.toString()
        val password = binding.editPassword.text.toString()
        if (RegexUtils.isMobileExact(phone) && RegexUtils.validate(password)){
            binding.stvLogin.isEnabled = true
            binding.stvLogin.setColor(R.color.white)
            binding.stvLogin.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_aff))
                ?.into(binding.stvLogin)
        }else{
            binding.stvLogin.isEnabled = false
            binding.stvLogin.setColor(R.color.transparent_white_40)
            binding.stvLogin.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))
                ?.into(binding.stvLogin)
        }
    }

    /**
     * 切换密码显示隐藏
     */
    private fun changeShowOrHidePassword() {
        // The flag is flipped first, and the icon and transformation are then chosen from its new
        // value. HideReturnsTransformationMethod displays the characters in plain text.
        isHidePassword = !isHidePassword
        binding.ivShowOrHide.background =
            resources.getDrawable(if (isHidePassword) R.drawable.icon_login_hide else R.drawable.icon_login_show)
        binding.editPassword.transformationMethod =
            if (isHidePassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        // Puts the cursor at the end of the text after the switch. For empty text the length is 0.
        binding.editPassword.text?.let { binding.editPassword.setSelection(it.length) }
    }

    /**
     * 改变勾选状态
     */
    private fun changeCheck() {
        // The icon swap keeps ivCheck in step with the flag that the login tap reads.
        isChecked = !isChecked
        binding.ivCheck.background =
            resources.getDrawable(if (isChecked) R.drawable.icon_cb_se else R.drawable.icon_cb_un)
    }

    //vm
    private val viewModel by viewModels<LoginPasswordViewModel>()

}
