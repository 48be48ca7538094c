/*
 * Gson adapter that writes a collection as a JSON array, passing each element to
 * elementTypeAdapter, and reads an array back into a new collection whose concrete class comes
 * from typeToken. Unlike Gson's default collection handling, a JSON null read here becomes an
 * empty collection, while writing a Kotlin null still produces JSON null.
 */
package com.ralrovel.ionic.net.jsontype.nulllist

import com.google.gson.TypeAdapter
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CollectionTypeAdapter<T, E>(
    private val elementTypeAdapter: TypeAdapter<T>,
    private val typeToken: TypeToken<E>
) : TypeAdapter<Collection<T>>() {

    override fun write(out: JsonWriter, value: Collection<T>?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginArray()
        for (element in value) {
            elementTypeAdapter.write(out, element)
        }
        out.endArray()
    }

    @Suppress("UNCHECKED_CAST")
    override fun read(jsonReader: JsonReader): Collection<T> {
        // The collection factory is resolved again on every read. Because the instance-creator map
        // is empty, it uses only Gson's built-in defaults for the declared type.
        val constructor = ConstructorConstructor(HashMap()).get(typeToken) as ObjectConstructor<out Collection<T>>
        // A JSON null is read as an empty collection instead of null
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return constructor.construct()
        }
        val collection = constructor.construct() as MutableCollection<T>
        jsonReader.beginArray()
        while (jsonReader.hasNext()) {
            val element = elementTypeAdapter.read(jsonReader)
            collection.add(element)
        }
        jsonReader.endArray()
        return collection
    }
}
