/*
 * Drives a registration screen: it requests an SMS code for a phone number and, on result code
 * "1000", runs a per-second countdown that disables and relabels a retry button. It also posts the
 * registration form as JSON and reports success once through a single-event LiveData. Any other
 * result code shows the server's description. The countdown is stopped when the ViewModel is
 * cleared.
 */
package com.ralrovel.ionic.ui.login.viewmodel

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
import java.util.concurrent.TimeUnit

class RegisterViewModel : BaseViewModel() {

    private var interval: Interval? = null

    /**
     * Only ever set to true, and each success is delivered to observers once.
     */
    val registerLiveData: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()

    // The countdown's button; the fragment hands over the new one whenever its view is re-created.
    var tvRetry: TextView? = null

    fun getCode(phoneNum: String, tvRetry: TextView) {
        this.tvRetry = tvRetry
        // Counts down once per second from 60 to 0
        interval = Interval(0, 1, TimeUnit.SECONDS, 60).life(this@RegisterViewModel)
        scopeNet {
            val entity =
                Get<CommonModel>("/crmgas/serLink/login/getSmsCodeForHyn?username=$phoneNum").await()
            // Only "1000" counts as success; otherwise no countdown starts.
            if (entity.resultCode == "1000"){
                interval?.subscribe { count ->
                    val tvRetry = this@RegisterViewModel.tvRetry ?: return@subscribe
                    tvRetry.text = "重新发送验证码" + count + "s"
                    tvRetry.isEnabled = false
                }?.finish {
                    val tvRetry = this@RegisterViewModel.tvRetry ?: return@finish
                    tvRetry.text = "重新发送验证码"
                    tvRetry.isEnabled = true
                }?.start()
            } else {
                Tip.show(entity.resultDesc)
            }
        }
    }

    fun register(phoneNum: String, code: String, password: String) = scopeNetLife {
        val entity = Post<CommonModel>("/crmgas/serLink/login/autoRegister"){
            body = mapOf("username" to phoneNum,
                "password" to password,
                "validateCode" to code).toJsonToRequestBody()
        }.await()
        if (entity.resultCode == "1000"){
            registerLiveData.value = true
        } else{
            Tip.show(entity.resultDesc)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a countdown that is still running so it no longer touches the button.
        interval?.stop()
    }
}
