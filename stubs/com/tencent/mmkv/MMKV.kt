// Stand-in for Tencent MMKV (served only with Android native libraries, which a desktop JVM cannot load):
// each MMKV id is a java.util.Properties file in the folder given to initialize(), rewritten on every change.
// Parcelables are marshalled with android.os.Parcel and kept as Base64.
package com.tencent.mmkv

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {

    private val props = Properties().apply { if (file.isFile) file.inputStream().use { load(it) } }

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        /** Sets the folder the stores live in; returns that folder, as the library does. */
        @JvmStatic
        fun initialize(context: Context, rootDir: String): String {
            File(rootDir).mkdirs()
            synchronized(instances) { this.rootDir = rootDir; instances.clear() }
            return rootDir
        }

        /** The default store, or null before [initialize]. */
        @JvmStatic
        fun defaultMMKV(): MMKV? = synchronized(instances) {
            val dir = rootDir ?: return null
            instances.getOrPut(DEFAULT_ID) { MMKV(File(dir, DEFAULT_ID)) }
        }
    }

    private fun put(key: String, value: String?): Boolean = synchronized(this) {
        if (value == null) props.remove(key) else props.setProperty(key, value)
        save()
    }

    private fun save(): Boolean = try {
        val tmp = File(file.path + ".tmp")
        tmp.outputStream().use { props.store(it, null) }
        tmp.renameTo(file) || run { tmp.copyTo(file, true); tmp.delete(); true }
    } catch (e: Exception) {
        false
    }

    private fun get(key: String): String? = synchronized(this) { props.getProperty(key) }

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())
    fun encode(key: String, value: Int): Boolean = put(key, value.toString())
    fun encode(key: String, value: Long): Boolean = put(key, value.toString())
    fun encode(key: String, value: Float): Boolean = put(key, value.toString())
    fun encode(key: String, value: Double): Boolean = put(key, value.toString())

    /** A null value removes the key. */
    fun encode(key: String, value: String?): Boolean = put(key, value)

    /** A null value removes the key. */
    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) return put(key, null)
        val parcel = Parcel.obtain()
        return try {
            value.writeToParcel(parcel, 0)
            put(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
    }

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = get(key)?.toBooleanStrictOrNull() ?: defaultValue
    fun decodeInt(key: String, defaultValue: Int): Int = get(key)?.toIntOrNull() ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long): Long = get(key)?.toLongOrNull() ?: defaultValue
    fun decodeString(key: String, defaultValue: String?): String? = get(key) ?: defaultValue

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>, defaultValue: T?): T? {
        val text = get(key) ?: return defaultValue
        val parcel = Parcel.obtain()
        return try {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            creator.createFromParcel(parcel)
        } catch (e: Exception) {
            defaultValue
        } finally {
            parcel.recycle()
        }
    }

    fun removeValueForKey(key: String) {
        put(key, null)
    }

    fun clearAll() {
        synchronized(this) { props.clear(); save() }
    }
}
