package com.alrerix.common.mmkv

import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * Owner of MMKV-backed properties; each property is stored under its own name.
 */
interface MMKVOwner {
    /**
     * Read on every access, so owners may be created before MMKVInitializer has run.
     */
    val kv: MMKV
        get() = default ?: throw IllegalStateException("MMKV is not initialized (MMKVInitializer)")

    companion object {
        var default: MMKV? = null
    }
}

fun MMKVOwner.mmkvBool(default: Boolean = false) =
    MMKVProperty({ kv.decodeBool(it, default) }, { kv.encode(it.first, it.second) })

fun MMKVOwner.mmkvInt(default: Int = 0) =
    MMKVProperty({ kv.decodeInt(it, default) }, { kv.encode(it.first, it.second) })

fun MMKVOwner.mmkvString(default: String = "") =
    MMKVProperty({ kv.decodeString(it, default) ?: default }, { kv.encode(it.first, it.second) })

inline fun <reified T : Parcelable> MMKVOwner.mmkvParcelable(default: T? = null) =
    MMKVProperty({ kv.decodeParcelable(it, T::class.java, default) }, { kv.encode(it.first, it.second) })
