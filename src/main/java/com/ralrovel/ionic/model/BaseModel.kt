package com.ralrovel.ionic.model

/**

公共部分
 */

data class BaseModel<T>(var data : T?=null,
                        var resultCode:String="",
                        var resultDesc:String=""){

}
