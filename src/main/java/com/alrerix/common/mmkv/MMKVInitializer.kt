/*
 * App Startup initializer that sets up MMKV with its files in an app-private folder and publishes
 * the default instance through MMKVOwner.
 */
package com.alrerix.common.mmkv

import android.content.Context
import androidx.startup.Initializer
import com.tencent.mmkv.MMKV

/**
 * Description:MMKVInitializer
 */
class MMKVInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Skips setup if a default instance is already set.
        if (MMKVOwner.default == null) {
            val dir = context.filesDir.absolutePath + "/mmkv_2"
            MMKV.initialize(context, dir)
            MMKVOwner.default = MMKV.defaultMMKV()
        }
    }

    override fun dependencies(): List<Class<Initializer<*>>> {
        return emptyList()
    }
}
