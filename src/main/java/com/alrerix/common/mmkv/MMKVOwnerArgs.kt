package com.alrerix.common.mmkv

/*
 * The same delegates with the owner passed as the first argument (the form XConfig uses). They
 * live in their own file because on the JVM they have the signatures of the extension forms.
 */

fun mmkvBool(owner: MMKVOwner, default: Boolean) = owner.mmkvBool(default)

fun mmkvString(owner: MMKVOwner, default: String) = owner.mmkvString(default)
