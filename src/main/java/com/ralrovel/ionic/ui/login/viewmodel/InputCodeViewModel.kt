/*
 * Drives SMS login: one call requests a verification code for a phone number and, when the result
 * code is "1000", runs a countdown that keeps the retry label disabled until it ends. Another call
 * submits the phone number and code to log in. Both responses go to single-event LiveData for the
 * screen to observe. The countdown is kept in a field so onCleared can stop it.
 */
package com.ralrovel.ionic.ui.login.viewmodel

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.life
import androidx.lifecycle.scopeNetLife
import com.alrerix.common.base.BaseViewModel
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.alrerix.common.ktx.toJsonToRequestBody
import com.alrerix.common.util.SingleLiveEvent
import com.alrerix.common.util.Tip
import com.drake.net.Post
import com.drake.net.time.Interval
import com.drake.net.utils.scopeNet
import com.ralrovel.ionic.model.CommonModel
import com.ralrovel.ionic.model.LoginModel
import java.util.concurrent.TimeUnit

class InputCodeViewModel : BaseViewModel() {

    private var interval: Interval? = null
    val getCodeLiveData: MutableLiveData<CommonModel> = SingleLiveEvent()
    fun getCode(
        context: Context,
        phoneNum: String,
        tvRetry: TextView,
        tvTip: TextView,
    ) {
        tvTip.text = ""
        //从60秒倒计时到0
        interval = Interval(0, 1, TimeUnit.SECONDS, 60)
            .life(this)
        scopeNet {
            val data =
                Post<CommonModel>("/crmgas/serLink/login/getSms") {
                    body = mapOf(
                        "phone" to phoneNum
                    ).toJsonToRequestBody()
                }.await()
            // Every getSms response is published here, success or not, before its result code is
            // checked.
            getCodeLiveData.value = data
            // Only "1000" starts the countdown. Any other code shows resultDesc as a tip and
            // leaves tvRetry as it was.
            if (data.resultCode == "1000") {
                interval?.subscribe {
                    // Each tick shows the seconds left and keeps the button disabled, so no second
                    // request can be sent during the countdown.
                    tvRetry.text = "重新发送验证码${it}s"
                    tvRetry.isEnabled = false
                }?.finish {
                    tvRetry.text = "重新发送验证码"
                    tvRetry.isEnabled = true
                }?.start()
            } else {
                Tip.show(data.resultDesc)
            }
        }.catch {
            // Failures are only logged as warnings, tagged with the first non-ignorable stack
            // frame's class. In that case getCodeLiveData gets no value.
            val element = Thread.currentThread().stackTrace.firstOrNull { frame -> !frame.isIgnorable() }
            log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--devlog--", it.message, null)
        }.finally {
            dismissLoading()
        }
    }

    val loginSmsLiveData: MutableLiveData<LoginModel> = SingleLiveEvent()
    fun loginSms(
        context: Context,
        smsCode: String,
        phoneNum: String,
    ) = scopeNetLife {
        showLoading(context)
        // The screen learns the login result only through this LiveData.
        loginSmsLiveData.value =
            Post<LoginModel>("/crmgas/portal/login/icLoginSms") {
                body = mapOf(
                    "username" to phoneNum,
                    "smsCode" to smsCode,
                    "channelType" to "Z",
                ).toJsonToRequestBody()
            }.await()
    }.finally {
        dismissLoading()
    }

    override fun onCleared() {
        super.onCleared()
        interval?.stop()//关闭倒计时
    }
}
