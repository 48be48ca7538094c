/*
 * Starts account cancellation after checking the user's current state on the server. A tap on the
 * cancel row posts to the user-info endpoint inside scopeDialog and stores the returned username
 * and bp in ZConfig. A non-empty bp shows a popup whose action opens SwitchCompanyFragment, and an
 * empty bp moves on to VerifyPhoneFragment. Any resultCode other than "1000" ends the tap with
 * nothing shown.
 */
package com.ralrovel.ionic.ui.account

import com.alrerix.common.base.BaseFragment
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.doOnDebouncingClick
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.ralrovel.ionic.R
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.databinding.FragmentCancelBinding
import com.ralrovel.ionic.dialog.CommontDialog
import com.ralrovel.ionic.model.UserInfoModel
import com.ralrovel.ionic.ui.switch_.SwitchCompanyFragment
import com.lxj.xpopup.XPopup

class CancelFragment : BaseFragment<FragmentCancelBinding>(R.layout.fragment_cancel) {


    override fun initListener() {
        super.initListener()
        binding.stvCancel.doOnDebouncingClick {
            scopeDialog {
                val res = Post<UserInfoModel>("/crmgas/portal/user/userInfo").await()
                // Only "1000" counts as success, and ZConfig is written before the check below,
                // which reads bp back from ZConfig rather than from res.
                if (res.resultCode=="1000"){
                    ZConfig.userName =res.data.username
                    ZConfig.bp =res.data.bp
                    // A bound business account must be unbound before the account can be cancelled
                    if (ZConfig.bp.isNotEmpty()){
                        // requireContext() throws if the fragment detached while the request was
                        // in flight.
                        val context = requireContext()
                        // The popup width is capped at 85% of the screen width, so a 1080 px wide
                        // display gives 918 px.
                        XPopup.Builder(context)
                            .isDestroyOnDismiss(false)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .hasBlurBg(false)
                            .autoDismiss(true)
                            .maxWidth((application.resources.displayMetrics.widthPixels*0.85f).toInt())
                            .asCustom (CommontDialog(context,
                                "提示",
                                "您还未解除与工商户企业的绑定，请前往\n【我的-切换公司】操作解除绑定",
                                false,
                                "去解除",
                                "",
                                { startContainerActivity(SwitchCompanyFragment::class.java.canonicalName) },
                                {},
                                false,
                                R.color.blue_aff
                            ))
                            .show()
                    }else{
                        startContainerActivity(VerifyPhoneFragment::class.java.canonicalName)
                    }
                }

            }
        }
    }
}
