package com.ralrovel.ionic.service

import android.content.Context
import cn.jpush.android.api.JPushMessage

/**
 * Receives JPush's tag/alias/mobile-number operation results. The app sets no tags, aliases or
 * numbers, so there is nothing to follow up: UserService logs each result itself.
 */
class TagAliasOperatorHelper private constructor() {

    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {}

    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {}

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {}

    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {}

    companion object {
        private val helper = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance() = helper
    }
}
