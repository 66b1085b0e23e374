// Stand-in for com.tencent.mmkv.MMKV (its native library cannot load on the JVM): a small
// key-value store with the members KvStore calls, handing on to SharedPreferences (one file per id).
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

class MMKV private constructor(private val id: String) {
    /** Opened from the current application context on each use. */
    private val prefs: SharedPreferences
        get() = checkNotNull(appContext) { "MMKV.initialize(context) was not called" }.getSharedPreferences(id, Context.MODE_PRIVATE)


    /** A value stored under another type reads as the default, as a missing one does. */
    fun decodeString(key: String, defaultValue: String?): String? = prefs.all[key] as? String ?: defaultValue

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.all[key] as? Boolean ?: defaultValue

    fun encode(key: String, value: String?): Boolean = write { putString(key, value) }

    fun encode(key: String, value: Float): Boolean = write { putFloat(key, value) }

    fun encode(key: String, value: Boolean): Boolean = write { putBoolean(key, value) }

    fun encode(key: String, value: Int): Boolean = write { putInt(key, value) }

    fun encode(key: String, value: Long): Boolean = write { putLong(key, value) }

    /** SharedPreferences has no double: its bits are kept as a long. */
    fun encode(key: String, value: Double): Boolean = write { putLong(key, value.toRawBits()) }

    fun encode(key: String, value: ByteArray?): Boolean =
        write { putString(key, value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }) }

    fun removeValueForKey(key: String) {
        write { remove(key) }
    }

    private inline fun write(change: SharedPreferences.Editor.() -> Unit): Boolean =
        prefs.edit().apply(change).commit()

    companion object {
        @Volatile
        private var appContext: Context? = null

        /** Keeps the application context: stores may be opened before any activity exists. */
        @JvmStatic
        fun initialize(context: Context) {
            appContext = context.applicationContext ?: context
        }

        @JvmStatic
        fun mmkvWithID(id: String): MMKV {
            return MMKV(id)
        }
    }
}
