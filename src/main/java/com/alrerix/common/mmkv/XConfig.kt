package com.alrerix.common.mmkv

/**
 * Being a Kotlin object, its delegated properties exist once per process.
 */
object XConfig : MMKVOwner {
    var isExitApp by mmkvBool(XConfig, false)
    var xContent by mmkvString(XConfig, "content")
}
