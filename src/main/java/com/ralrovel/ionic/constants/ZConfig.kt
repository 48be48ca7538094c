/*
 * Holds app-wide constants plus settings persisted through MMKV. Each var delegates to an mmkv*
 * helper, so reading or assigning it goes to the key-value store instead of a field. An unset
 * value reads back as the delegate's default, such as false for the two flags.
 */
package com.ralrovel.ionic.constants

import com.alrerix.common.mmkv.MMKVOwner
import com.alrerix.common.mmkv.mmkvBool
import com.alrerix.common.mmkv.mmkvInt
import com.alrerix.common.mmkv.mmkvParcelable
import com.alrerix.common.mmkv.mmkvString
import com.ralrovel.ionic.model.TradeModel

object ZConfig:MMKVOwner {
    //小程序id
    const val WX_SMALL_ID = "WX_SMALL_ID_PLACEHOLDER"

    //通用应用id
    const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"

    //unimp appid
    const val UNI_APP_ID = "UNI_APP_ID_PLACEHOLDER"
    const val PAGE_SIZE = 20

    /**
     * 已经同意了协议
     */
    var isAgree by mmkvBool(false)

    /**
     * 是否显示版本
     */
    var isShowVersion by mmkvBool(false)
    /**
     * 用户名
     */
    var userName by mmkvString()

    /**
     * 用户id
     */
    var userId by mmkvString()


    /**
     * token
     */
    var token by mmkvString()

    /**
     * 授权码
     */
    var grantCode by mmkvString()

    var bp by mmkvString()

    var companyCode:String by mmkvString()
    /**
     * Reads -1 until a value has been stored.
     */
    var reviewStatus by mmkvInt(-1)

    /**
     * 支付数据 缓存到本地
     */
    var payData by mmkvParcelable<TradeModel>()

    /**
     * Gives Java callers static accessors for this property.
     */
    @JvmStatic
    var aliasData by mmkvString()

    //诸葛用的配置
    val ZHUGE_APP_KEY = "ZHUGE_APP_KEY_PLACEHOLDER"
}
