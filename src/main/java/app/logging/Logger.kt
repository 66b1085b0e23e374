/*
 * Thin wrapper over android.util.Log that writes debug, error and info messages under the given
 * tag. Null or empty messages are dropped.
 */
package app.logging

import android.util.Log

class Logger {
    fun logDebug(tag: String, message: String?) {
        if (!message.isNullOrEmpty()) {
            Log.d(tag, message)
        }
    }

    fun logError(tag: String, message: String?) {
        if (!message.isNullOrEmpty()) {
            Log.e(tag, message)
        }
    }

    fun logInfo(tag: String, message: String?) {
        if (!message.isNullOrEmpty()) {
            Log.i(tag, message)
        }
    }
}
