/*
 * Requests an SMS code for a phone number, then runs a per-second countdown that publishes Retry
 * states; it also submits a cancel request with that code. Results go to one-shot LiveData:
 * retryLiveData for the countdown, canceledLiveData or errCodeLiveData for the cancel result.
 * onCleared stops any running countdown.
 */
package com.ralrovel.ionic.ui.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.life
import androidx.lifecycle.scopeNetLife
import com.alrerix.common.base.BaseViewModel
import com.alrerix.common.ktx.toJsonToRequestBody
import com.alrerix.common.util.SingleLiveEvent
import com.alrerix.common.util.Tip
import com.drake.net.Post
import com.drake.net.time.Interval
import com.drake.net.utils.scopeNet
import com.ralrovel.ionic.model.CommonModel
import java.util.concurrent.TimeUnit

class VerifyViewModel: BaseViewModel() {

    /**
     * Replaced on each getCode call, so only the latest timer is stopped in onCleared.
     */
    private var interval: Interval? = null

    val retryLiveData: MutableLiveData<Retry> = SingleLiveEvent()
    val canceledLiveData: MutableLiveData<Boolean> = SingleLiveEvent()
    val errCodeLiveData: MutableLiveData<String> = SingleLiveEvent()

    fun getCode(phoneNum: String) {
        // Counts down from 60 to 0, one tick per second
        interval = Interval(0, 1, TimeUnit.SECONDS, 60).life(this)
        // The timer is created before the request but started only after a "1000" result, so a
        // failed request shows a tip and leaves the countdown idle.
        scopeNet {
            val model = Post<CommonModel>("/crmgas/serLink/login/getSms") {
                body = mapOf("phone" to phoneNum).toJsonToRequestBody()
            }.await()
            if (model.resultCode == "1000") {
                // Each tick emits a disabled Retry with the remaining seconds, and finish emits an
                // enabled Retry so the user can request again.
                interval?.subscribe { count -> retryLiveData.value = Retry("已发送(${count}s)", false) }
                    ?.finish { retryLiveData.value = Retry("重新发送", true) }
                    ?.start()
            } else {
                Tip.show(model.resultDesc)
            }
        }
    }

    fun cancel(phoneNum: String, smsCode: String) = scopeNetLife {
        val model = Post<CommonModel>("/crmgas/serLink/login/registerCancel") {
            body = mapOf(
                "username" to phoneNum,
                "smsCode" to smsCode,
                "channelType" to "Z"
            ).toJsonToRequestBody()
        }.await()
        // Only resultCode "1000" counts as success; any other code sends resultDesc to
        // errCodeLiveData.
        if (model.resultCode == "1000") {
            canceledLiveData.value = true
        } else {
            errCodeLiveData.value = model.resultDesc
        }
    }

    override fun onCleared() {
        super.onCleared()
        interval?.stop()
    }
}
