/*
 * Starts WeChat login, in-app payment and mini-program launches through the shared
 * ZApplication.api. Every request path first checks that WeChat is installed; if it is not, it
 * shows a toast and returns without sending anything. Mini-program launches all go through the
 * private goSmallWx(path), which sets the target id, logs the path and always selects the release
 * build.
 */
package com.ralrovel.ionic.wxapi

import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.drake.net.utils.TipUtils
import com.ralrovel.ionic.ZApplication
import com.ralrovel.ionic.model.TradeModel
import com.ralrovel.ionic.model.TradeSmallModel
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq

object WX {


    fun wxLogin() {

        // If api is null, the !! throws NullPointerException instead of reaching the toast.
        val isWXAppInstalled: Boolean = ZApplication.api?.isWXAppInstalled!!
        if (!isWXAppInstalled) {
            TipUtils.toast("您还未安装微信客户端")
            return;
        }
        val req = SendAuth.Req()
        // The snsapi_userinfo scope asks for the user's profile. WeChat returns state unchanged in
        // the auth response.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        ZApplication.api?.sendReq(req)
    }


    fun wxPay(param: TradeModel.Data.ArouseSDKParam, onSent: () -> Unit) {
        val isWXAppInstalled: Boolean = ZApplication.api?.isWXAppInstalled!!
        if (!isWXAppInstalled) {
            TipUtils.toast("您还未安装微信客户端")
            return;
        }
        val payReq = PayReq()
        // Each field is copied directly from the server-provided parameters, whose lowercase names
        // map to PayReq's camel-case fields.
        payReq.timeStamp = param.timestamp
        payReq.packageValue = param.`package`
        payReq.sign = param.sign
        payReq.appId = param.appid
        payReq.partnerId = param.partnerid
        payReq.prepayId = param.prepayid
        payReq.nonceStr = param.noncestr
        // onSent runs only when sendReq returns true, meaning the request was handed to WeChat, not
        // that payment succeeded.
        if (ZApplication.api?.sendReq(payReq) == true) onSent()

    }


    fun goSmallWx(data: TradeSmallModel.Data) {
        // No orderType is passed, so the path carries only payRecordId.
        goSmallWxPay(data.payRecordId)
    }

    /**
     * @param payRecordId 支付id
     * */
    fun goSmallWxPay(payRecordId: String, orderType: String = "") {
        val isWXAppInstalled: Boolean = ZApplication.api?.isWXAppInstalled!!
        if (!isWXAppInstalled) {
            TipUtils.toast("您还未安装微信客户端")
            return;
        }
        var path = "/subpagesB/pages/pay/pay-app/index?payRecordId=$payRecordId";
        // For payRecordId "42" and orderType "1", path becomes
        // "/subpagesB/pages/pay/pay-app/index?payRecordId=42&orderType=1". Neither value is
        // URL-encoded.
        if (orderType.isNotEmpty()) path += "&orderType=$orderType"

        goSmallWx(path)
    }

    fun goSmallWxPredictGas() {
        val isWXAppInstalled: Boolean = ZApplication.api?.isWXAppInstalled!!
        if (!isWXAppInstalled) {
            TipUtils.toast("您还未安装微信客户端")
            return;
        }
        var path = "/subpagesB/pages/predict-gas/predict-gas-report/index";
        goSmallWx(path)
    }

    private fun goSmallWx(path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        req.path = path
        // tag is the first non-ignorable caller's simple class name
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--applog--", path, null)

        req.miniprogramType =
            WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版

        // The result of sendReq is ignored here. Callers are not told whether the launch request
        // was handed to WeChat.
        ZApplication.api?.sendReq(req)
    }

}
