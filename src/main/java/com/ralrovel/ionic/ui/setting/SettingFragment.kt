/*
 * Settings screen that turns four clickable rows into navigation or a logout flow. The about and
 * account rows open their fragments through startContainerActivity. The privacy row launches
 * ContainerActivity with WebViewFragment and a bundle holding the URL, a toolbar flag and a title.
 * The logout row first asks for confirmation in a popup, and only the confirm callback calls
 * logout. logout posts the user id to the server and clears the login state when the reply reports
 * success.
 */
package com.ralrovel.ionic.ui.setting

import android.content.Intent
import androidx.core.os.bundleOf
import com.alrerix.common.base.BaseFragment
import com.alrerix.common.base.ContainerActivity
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.doOnDebouncingClick
import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.Api
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentSettingBinding
import com.ralrovel.ionic.dialog.TitleDialog
import com.ralrovel.ionic.model.CommonModel
import com.ralrovel.ionic.ui.account.AccountSafeFragment
import com.ralrovel.ionic.ui.web.WebViewFragment
import com.ralrovel.ionic.utlis.Login
import com.ralrovel.ionic.utlis.ZhuGe
import com.lxj.xpopup.XPopup

class SettingFragment : BaseFragment<FragmentSettingBinding>(R.layout.fragment_setting) {

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        binding.stvAbout.doOnDebouncingClick {
            startContainerActivity(AboutFragment::class.java.canonicalName)
        }
        binding.stvPrivacy.doOnDebouncingClick {
            val context = requireContext()
            // The intent is built by hand so that the fragment's class name and its argument
            // bundle travel together as extras.
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(ContainerActivity.FRAGMENT, WebViewFragment::class.java.name)
            intent.putExtra(
                ContainerActivity.BUNDLE,
                bundleOf(
                    "webViewUrl" to Api.privacy,
                    "isShowToolBar" to true,
                    "titleStr" to "隐私协议"
                )
            )
            context.startActivity(intent)
        }
        binding.stvLogout.doOnDebouncingClick {
            val context = requireContext()
            // The popup width is capped at 85% of the screen, so a 1080 px wide screen gives 918
            // px. The confirm lambda runs logout and the cancel lambda does nothing.
            XPopup.Builder(context).isDestroyOnDismiss(false).dismissOnBackPressed(true)
                .dismissOnTouchOutside(true).hasBlurBg(false).autoDismiss(true)
                .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
                .asCustom(
                    TitleDialog(
                        context,
                        "是否确认退出？",
                        { logout() },
                        {},
                        false,
                        R.color.blue_aff
                    )
                ).show()
        }
        binding.stvAccount.doOnDebouncingClick {
            startContainerActivity(AccountSafeFragment::class.java.canonicalName)
        }
    }

    private fun logout(){
        // scopeDialog runs the request in a coroutine and shows a loading dialog until await
        // returns.
        scopeDialog {
            val result = Post<CommonModel>("/crmgas/serLink/login/icLogout") {
                body = mapOf("userId" to ZConfig.userId).toJsonToRequestBody()
            }.await()
            // Only result code "1000" counts as success. Any other code leaves the user logged in
            // with no message.
            if (result.resultCode == "1000") {
                ZhuGe.track(
                    requireContext(), "我的功能菜单" to "退出登录"
                )
                Login.logOut(requireActivity())
            }
        }
    }
}
