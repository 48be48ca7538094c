/*
 * Logs in with a phone number and password by posting a JSON body inside a network scope tied to
 * the ViewModel lifecycle. A "1000" result stores the token, user id and grant code in ZConfig and
 * emits true. Any other code shows the server's description. The loading dialog is dismissed in
 * finally, which also runs when the request throws.
 */
package com.ralrovel.ionic.ui.login.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.alrerix.common.base.BaseViewModel
import com.alrerix.common.ktx.toJsonToRequestBody
import com.alrerix.common.util.SingleLiveEvent
import com.alrerix.common.util.Tip
import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.ralrovel.ionic.constants.ZConfig
import com.ralrovel.ionic.model.LoginModel
import com.ralrovel.ionic.utlis.ZhuGe

class LoginPasswordViewModel : BaseViewModel() {

    /**
     * Typed as MutableLiveData but backed by SingleLiveEvent, so each emitted true reaches
     * observers once; this code never posts false.
     */
    val loginPasswordLiveData: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()

    fun loginPassword(context: Context, phoneNum: String, password: String): AndroidScope =
        scopeNetLife {
            showLoading(context)
            val loginData = Post<LoginModel>("/crmgas/portal/login/icLogin") {
                body = mapOf(
                    "username" to phoneNum,
                    "password" to password,
                    "channelType" to "Z",
                    "sourceId" to "0",
                    "icLoginRelationId" to "0"
                ).toJsonToRequestBody()
            }.await()

            if (loginData.resultCode == "1000") {
                ZhuGe.trackLogin(context, "功能" to "账号密码登录")
                // These values are set before the live event fires, so an observer reading ZConfig
                // sees the new session.
                ZConfig.token = loginData.data.token
                ZConfig.userId = loginData.data.id.toString()
                ZConfig.grantCode = loginData.data.grantCode
                loginPasswordLiveData.value = true
            } else {
                Tip.show(loginData.resultDesc)
            }

        }.finally {
            dismissLoading()
        }

}
