/*
 * Phone-number login screen. initView builds the consent line and starts the code button disabled.
 * initListener enables that button only while the typed number passes RegexUtils.isMobileExact,
 * and also wires password login and WeChat login. The isChecked flag is shared by the checkbox and
 * the consent text, and it must be true before the code button opens InputCodeFragment with the
 * number.
 */
package com.ralrovel.ionic.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.viewModels
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ext.setColor
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.appendClickable
import com.alrerix.common.ktx.changeVisible
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.hideKeyboard
import com.alrerix.common.ktx.hideSoftInput
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.alrerix.common.ktx.onTextChanged
import com.alrerix.common.ktx.toast
import com.alrerix.common.ktx.transparentHighlightColor
import com.alrerix.common.util.RegexUtils
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.databinding.FragmentLoginPhoneBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.ui.login.viewmodel.LoginPhoneViewModel
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.ralrovel.ionic.wxapi.WX
import com.lxj.xpopup.XPopup

class LoginPhoneFragment : BaseFragment<FragmentLoginPhoneBinding>(R.layout.fragment_login_phone) {

    override fun initView() {
        super.initView()

        // Starts the button text in the same translucent white that the invalid-number branch of
        // initListener uses, so the first frame matches the disabled look.
        binding.stvCode.setTextColor(Color.parseColor("#66ffffff"))
        // Without LinkMovementMethod, the ClickableSpans added by appendClickable would not
        // receive taps.
        binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTip.transparentHighlightColor()
        // Four segments: the two gray ones toggle consent through changeCheck, just like the
        // checkbox, and the two blue ones open the agreement and privacy pages.
        binding.tvTip.text = buildSpannedString {
            inSpans(ForegroundColorSpan(resources.getColor(R.color.gray_fba))) {
                appendClickable("登录代表同意") {
                    changeCheck()
                }
            }

            inSpans(ForegroundColorSpan(resources.getColor(R.color.blue_aff))) {
                appendClickable("用户协议") {
                    val context = requireContext()
                    // ContainerActivity is given WebViewFragment by class name plus a bundle with
                    // the page URL, a visible toolbar and the page title.
                    val intent = Intent(context, ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                    intent.putExtra(
                        ContainerActivity.BUNDLE,
                        bundleOf(
                            "webViewUrl" to Api.protocol,
                            "isShowToolBar" to true,
                            "titleStr" to "用户协议"
                        )
                    )
                    context.startActivity(intent)
                }
            }

            inSpans(ForegroundColorSpan(resources.getColor(R.color.blue_aff))) {
                appendClickable("、隐私政策") {
                    val context = requireContext()
                    val intent = Intent(context, ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                    intent.putExtra(
                        ContainerActivity.BUNDLE,
                        bundleOf(
                            "webViewUrl" to Api.privacy,
                            "isShowToolBar" to true,
                            "titleStr" to "隐私政策"
                        )
                    )
                    context.startActivity(intent)
                }
            }


            inSpans(ForegroundColorSpan(resources.getColor(R.color.gray_fba))) {
                appendClickable("并授权使用您的账号信息") {
                    changeCheck()
                }
            }
        }

        // Stays disabled with the pale blue_caff fill until the text listener sees a valid number,
        // which switches it to blue_aff.
        binding.stvCode.isEnabled = false
        binding.stvCode.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))
            ?.into(binding.stvCode)

        // Tag the warning with the first caller class that is not part of the logger
        val message = "isShowIvBack:$isShowIvBack"
        // firstOrNull returns null when every frame is ignorable, and then the tag is just
        // "--tracer--".
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--tracer--", message, null)

        binding.ivBack.changeVisible(isShowIvBack!!)
    }


    /**
     * Read once from the arguments. A missing key gives false, but a fragment created without any
     * arguments gives null.
     */
    private val isShowIvBack: Boolean? by lazy {
        arguments?.getBoolean("isShowIvBack", false)
    }

    /**
     * Starts false on every new fragment instance, so the user must opt in again before requesting
     * a code.
     */
    private var isChecked = false

    /**
     * Flips consent and swaps the checkbox drawable to match. The icon and the flag stay in step
     * only if every change goes through this method.
     */
    private fun changeCheck() {
        isChecked = !isChecked
        binding.ivCheck.background =
            resources.getDrawable(if (isChecked) R.drawable.icon_cb_se else R.drawable.icon_cb_un)
    }

    private val viewModel: LoginPhoneViewModel by viewModels()

    override fun initListener() {
        // Runs on every edit and rechecks the whole text, so deleting one digit from a valid
        // number disables the button again. The keyboard is hidden once the number becomes valid.
        binding.editPhone.onTextChanged { _, _, _, _ ->

            if (RegexUtils.isMobileExact(binding.editPhone.text.toString())) {
                binding.stvCode.isEnabled = true
                binding.stvCode.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_aff))
                    ?.into(binding.stvCode)

                binding.stvCode.setColor(R.color.white)
                binding.editPhone.hideSoftInput(requireContext())
            } else {
                binding.stvCode.isEnabled = false
                binding.stvCode.shapeBuilder?.setShapeSolidColor(resources.getColor(R.color.blue_caff))
                    ?.into(binding.stvCode)

                binding.stvCode.setTextColor(Color.parseColor("#66ffffff"))

            }

        }

        // Debounced. Without consent it hides the keyboard, shows a toast and stays on this
        // screen. Otherwise the typed number goes to InputCodeFragment under "phoneNum".
        binding.stvCode.doOnDebouncingClick {
            if (!isChecked) {
                binding.stvCode.hideKeyboard()
                toast("请勾选用户协议及隐私政策")
                return@doOnDebouncingClick
            }

            val bundle = Bundle()
            bundle.putString("phoneNum", binding.editPhone.text.toString())
            startContainerActivity(InputCodeFragment::class.java.canonicalName, bundle)
        }


        // Opens password login with no bundle, so any number typed here is not passed along.
        binding.tvPassword.doOnDebouncingClick {
            startContainerActivity(LoginPasswordFragment::class.java.canonicalName)
        }

        // Dialog width is capped at 85% of the screen: a 1080px-wide screen gives a maximum of
        // 918px. Confirming calls WX.wxLogin, and cancelling does nothing. Neither path checks
        // isChecked.
        binding.tvWx.doOnDebouncingClick {
            val context = requireContext()
            XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .autoDismiss(true)
                .maxWidth(
                    (application.resources.displayMetrics.widthPixels * 0.85f).toInt()
                )
                .asCustom(
                    CommontDialog(
                        context,
                        "",
                        wxLoginContent,
                        true,
                        "",
                        "",
                        {
                            WX.wxLogin()
                        },
                        {

                        },
                        false,
                        R.color.blue_aff
                    )
                )
                .show()
        }

        // The checkbox image goes through the same changeCheck as the gray text, so either one
        // toggles the same state.
        binding.ivCheck.doOnDebouncingClick {
            changeCheck()
        }
    }


    /**
     * Built lazily, once, on the first WeChat tap. Unlike the main line, its links open the pages
     * with no toolbar and an empty title, and its plain text is not clickable, so the dialog
     * cannot change isChecked.
     */
    private val wxLoginContent by lazy {
        buildSpannedString {

            append("登录代表同意")

            inSpans(ForegroundColorSpan(resources.getColor(R.color.blue_aff))) {
                appendClickable("用户协议") {
                    val context = requireContext()
                    val intent = Intent(context, ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                    intent.putExtra(
                        ContainerActivity.BUNDLE,
                        bundleOf(
                            "webViewUrl" to Api.protocol,
                            "isShowToolBar" to false,
                            "titleStr" to ""
                        )
                    )
                    context.startActivity(intent)
                }
            }

            inSpans(ForegroundColorSpan(resources.getColor(R.color.blue_aff))) {
                appendClickable("、隐私政策") {
                    val context = requireContext()
                    val intent = Intent(context, ContainerActivity::class.java)
                    intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
                    intent.putExtra(
                        ContainerActivity.BUNDLE,
                        bundleOf(
                            "webViewUrl" to Api.privacy,
                            "isShowToolBar" to false,
                            "titleStr" to ""
                        )
                    )
                    context.startActivity(intent)
                }
            }


            // The closing sentence adds that a first login through a third-party account must bind
            // a phone number.
            append("并授权使用您的账号信息。第三方账号首次登录需绑定手机号。")
        }
    }
}
