/*
 * Response holder with a result code, a description and one Data record; every field defaults to
 * empty or zero.
 */
package com.ralrovel.ionic.model

data class IsAuthModel(var data: Data=Data(),
                        var resultCode:String="",
                        var resultDesc:String="")
{

    data class Data(
        var userName:String="",
        var isAuthentication:Int=0,
        var caUrl:String="")

}
