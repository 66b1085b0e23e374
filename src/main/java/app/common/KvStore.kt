/*
 * Wraps an MMKV instance whose ID is scoped by StorageScope.id(). A null or empty id gives
 * "teleprompter", while id "42" gives "42_teleprompter". Reads and writes go straight to that
 * instance, and getString returns "" for a missing key.
 */
package app.common

import android.content.Context
import com.tencent.mmkv.MMKV
import shared.scope.StorageScope

class KvStore(context: Context) {
    private var store: MMKV?

    init {
        val agencyId = StorageScope.id()
        val mmapId = if (agencyId.isNullOrEmpty()) "teleprompter" else "${agencyId}_teleprompter"
        store = MMKV.mmkvWithID(mmapId)
    }

    fun getString(key: String): String? = store?.decodeString(key, "")

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = store?.decodeBool(key, defaultValue) ?: defaultValue

    /**
     * Dispatches on the runtime type. Null and unsupported types such as a List are silently
     * ignored, leaving any existing value untouched.
     */
    fun put(key: String, o: Any?) {
        when (o) {
            is String -> store?.encode(key, o)
            is Float -> store?.encode(key, o)
            is Boolean -> store?.encode(key, o)
            is Int -> store?.encode(key, o)
            is Long -> store?.encode(key, o)
            is Double -> store?.encode(key, o)
            is ByteArray -> store?.encode(key, o)
            is Void -> {
                // nothing to store
            }
        }
    }

    fun remove(key: String) {
        store?.removeValueForKey(key)
    }
}
