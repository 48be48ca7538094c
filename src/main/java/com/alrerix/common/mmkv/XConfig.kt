/*
 * Singleton of app settings, each declared through an mmkv delegate helper.
 */
package com.alrerix.common.mmkv

object XConfig : MMKVOwner {
    var isExitApp by mmkvBool(false)
    var xContent by mmkvString("content")
}
