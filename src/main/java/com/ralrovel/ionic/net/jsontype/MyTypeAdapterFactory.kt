/*
 * Supplies Gson adapters by raw type. Strings and Point get their own adapters. Any Collection
 * subtype gets a collection adapter that wraps the adapter for its element type. Every other type
 * returns null, so Gson falls back to its defaults.
 */
package com.ralrovel.ionic.net.jsontype

import android.graphics.Point
import com.ralrovel.ionic.net.jsontype.nulllist.CollectionTypeAdapter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.reflect.TypeToken

class MyTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        val rawType = typeToken.rawType
        if (rawType == String::class.java) {
            return StringTypeAdapter() as TypeAdapter<T>
        }
        if (rawType == Point::class.java) {
            return PointTypeAdapter() as TypeAdapter<T>
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // The element type comes from the declared type, so List<String> yields String, and
            // strings inside lists go through the string adapter too.
            val adapter = gson.getAdapter(TypeToken.get(`$Gson$Types`.getCollectionElementType(typeToken.type, rawType)))
            return CollectionTypeAdapter(adapter, typeToken) as TypeAdapter<T>
        }
        return null
    }
}
