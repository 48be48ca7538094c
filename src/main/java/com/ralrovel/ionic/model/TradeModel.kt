package com.ralrovel.ionic.model

/**
 * Trade answer (Ytrade-aliPay, trade, trade-wxsmall). Parcelable because ZConfig.payData keeps it
 * in MMKV. The ArouseSDKParam fields are copied unchanged into WeChat's PayReq.
 */
data class TradeModel(
    var data: Data = Data(),
    var resultCode: String = "",
    var resultDesc: String = ""
) : JsonParcelable() {
    data class Data(
        var payRecordId: String = "",
        var formContent: String = "",
        var arouseSDKParam: ArouseSDKParam = ArouseSDKParam()
    ) {
        data class ArouseSDKParam(
            var timestamp: String = "",
            var `package`: String = "",
            var sign: String = "",
            var appid: String = "",
            var partnerid: String = "",
            var prepayid: String = "",
            var noncestr: String = ""
        )
    }

    companion object {
        @JvmField
        val CREATOR = jsonCreator<TradeModel>()
    }
}
