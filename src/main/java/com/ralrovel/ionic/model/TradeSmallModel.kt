package com.ralrovel.ionic.model

/**
 * Answer of y-trade-wxsmall: the pay record the WeChat mini program opens.
 */
data class TradeSmallModel(
    var data: Data = Data(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    data class Data(
        var payRecordId: String = ""
    )
}
