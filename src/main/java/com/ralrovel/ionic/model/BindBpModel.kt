/*
 * Holds a response whose Data gives a master user name and an Int isMaster flag defaulting to
 * zero.
 */
package com.ralrovel.ionic.model

/**

是否在绑定集团
 */
data class BindBpModel(var data :Data = Data(),
                       var resultCode:String= "",
                       var resultDesc:String = ""){

    data class Data(var masterUserName:String="",
                    var isMaster:Int=0
    )
}
