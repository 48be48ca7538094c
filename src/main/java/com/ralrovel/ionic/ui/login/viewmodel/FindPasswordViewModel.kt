/*
 * Drives a forgotten-password screen. getCode asks for an SMS code for a phone number; when the
 * result code is "1000" it runs a countdown that relabels and disables the retry TextView until it
 * ends. resetPassword posts the phone number, code and new password as JSON and signals success
 * through resetLiveData. Both calls show loading first and dismiss it in finally, and any other
 * result shows its resultDesc as a tip.
 */
package com.ralrovel.ionic.ui.login.viewmodel

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.life
import androidx.lifecycle.scopeNetLife
import com.alrerix.common.base.BaseViewModel
import com.alrerix.common.ktx.toJsonToRequestBody
import com.alrerix.common.util.SingleLiveEvent
import com.alrerix.common.util.Tip
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.time.Interval
import com.drake.net.utils.scopeNet
import com.ralrovel.ionic.model.CommonModel
import com.ralrovel.ionic.model.LoginModel
import java.util.concurrent.TimeUnit

class FindPasswordViewModel : BaseViewModel() {
    /**
     * Replaced on every getCode call and started only after the code request succeeds, so a failed
     * request leaves it idle.
     */
    private var interval: Interval? = null
    val resetLiveData: MutableLiveData<Boolean> = SingleLiveEvent()

    // The countdown's button; the fragment hands over the new one whenever its view is re-created.
    var tvRetry: TextView? = null

    fun getCode(context: Context, phoneNum: String, tvRetry: TextView) {
        this.tvRetry = tvRetry
        showLoading(context)
        // 60 second countdown, bound to this ViewModel's lifecycle
        interval = Interval(0, 1, TimeUnit.SECONDS, 60).life(this)
        scopeNet {
            val commonModel =
                Get<CommonModel>("/crmgas/serLink/login/getSmsCodeForHyn?username=$phoneNum").await()
            if (commonModel.resultCode == "1000") {
                interval?.subscribe { count ->
                    val tvRetry = this@FindPasswordViewModel.tvRetry ?: return@subscribe
                    tvRetry.text = "获取验证码${count}s"
                    tvRetry.isEnabled = false
                }?.finish {
                    // Restores the plain label and re-enables the button so another code can be
                    // requested.
                    val tvRetry = this@FindPasswordViewModel.tvRetry ?: return@finish
                    tvRetry.text = "获取验证码"
                    tvRetry.isEnabled = true
                }?.start()
            } else {
                Tip.show(commonModel.resultDesc)
            }
        }.finally {
            dismissLoading()
        }
    }

    fun resetPassword(context: Context, smsCode: String, phoneNum: String, password: String) =
        scopeNetLife {
            showLoading(context)
            val loginModel = Post<LoginModel>("/crmgas/portal/login/resetPassword") {
                body = mapOf(
                    "username" to phoneNum,
                    "validateCode" to smsCode,
                    "password" to password
                ).toJsonToRequestBody()
            }.await()
            if (loginModel.resultCode == "1000") {
                // Set only on success; a failure leaves it untouched and shows the tip instead.
                resetLiveData.value = true
            } else {
                Tip.show(loginModel.resultDesc)
            }
        }.finally {
            dismissLoading()
        }

    override fun onCleared() {
        super.onCleared()
        // interval stays null until getCode has run once, hence the null check.
        interval?.run {
            stop()
        }
    }
}
