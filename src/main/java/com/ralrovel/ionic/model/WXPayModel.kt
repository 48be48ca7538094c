/*
 * Carries five strings; the package field is backquoted because package is a Kotlin keyword.
 */
package com.ralrovel.ionic.model

data class WXPayModel(val timeStamp: String,
                      val `package`: String,
                      val paySign:String,
                      val appId:String,
                      val nonceStr:String)
