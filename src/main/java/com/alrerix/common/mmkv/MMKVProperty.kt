/*
 * Delegate that reads through decode and writes through encode, using the property's name as the
 * key and keeping the last value in a cache.
 */
package com.alrerix.common.mmkv

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * @describe : 目标代理类
 */
class MMKVProperty<V>(
    private val decode: (key: String) -> V,
    private val encode: (Pair<String, V>) -> Boolean,
) : ReadWriteProperty<MMKVOwner, V> {

    private var cache: V? = null
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V {
        // A null cache means nothing is cached, so a null decode result is fetched again on every
        // read.
        return cache ?: decode(property.name).also { cache = it }
    }

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        // The cache changes only when encode returns true, so a failed write leaves the old value
        // visible.
        if (encode(property.name to value)) cache = value
    }
}
