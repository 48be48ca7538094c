/*
 * Requests an SMS verification code for a phone number and drives a resend countdown on the button
 * the fragment passes in. getCode shows a loading indicator, creates the one-second timer, sends
 * the request and, on success, starts the timer. Each tick disables the button and shows the
 * remaining seconds; the finish callback re-enables it. The timer is kept in a field so that
 * onCleared can stop it.
 */
package com.ralrovel.ionic.ui.account.viewmodel

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.life
import com.alrerix.common.base.BaseViewModel
import com.alrerix.common.util.Tip
import com.drake.net.Get
import com.drake.net.time.Interval
import com.drake.net.utils.scopeNet
import com.ralrovel.ionic.R
import com.ralrovel.ionic.model.CommonModel
import java.util.concurrent.TimeUnit

class SetPasswordViewModel:BaseViewModel(){
    // The countdown's button; the fragment hands over the new one whenever its view is re-created.
    var tvRetry: TextView? = null

    fun getCode(context: Context,phoneNum:String,tvRetry:TextView){
        this.tvRetry = tvRetry
        showLoading(context)
        // The timer is built and tied to this view model's lifecycle before the request is sent,
        // but it starts only when the server answers with result code 1000.
        interval = Interval(0, 1, TimeUnit.SECONDS, 60).life(this)
        scopeNet{
            val model =
                Get<CommonModel>("/crmgas/serLink/login/getSmsCodeForHyn?username=$phoneNum").await()
            when (model.resultCode) {
                "1000" -> {
                    interval?.subscribe { remain ->
                        val tvRetry = this@SetPasswordViewModel.tvRetry ?: return@subscribe
                        //这里是每一秒的回调
                        tvRetry.setTextColor(ContextCompat.getColor(tvRetry.context,R.color.gray_fba))
                        tvRetry.text="${remain}s后重新获取"
                        tvRetry.isEnabled=false
                    }?.finish {
                        val tvRetry = this@SetPasswordViewModel.tvRetry ?: return@finish
                        //这个是倒计时完成回调
                        tvRetry.setTextColor(ContextCompat.getColor(tvRetry.context,R.color.blue_aff))
                        tvRetry.text="获取验证码"
                        tvRetry.isEnabled=true
                    }?.start()
                }
                else -> {
                    // Any other result code leaves the timer unstarted and shows the server's
                    // description.
                    Tip.show(model.resultDesc)
                }
            }
        }.finally {
            // This closes the loading indicator once the request ends, whether it succeeded or
            // failed.
            dismissLoading()
        }
    }

    var interval: Interval? = null

    override fun onCleared() {
        super.onCleared()
        // This stops a running countdown so that no tick touches the button after clearing; it
        // does nothing if getCode never ran.
        interval?.let {
            it.stop()
        }
    }
}
