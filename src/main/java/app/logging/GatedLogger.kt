/*
 * Forwards debug, error and info messages to a private Logger only while enabled is true. enabled
 * starts false, so nothing is logged until a caller sets it.
 */
package app.logging

object GatedLogger {
    var enabled: Boolean = false

    private val logger = Logger()

    fun isEnabled(): Boolean = enabled

    fun logDebug(tag: String, message: String?) {
        if (isEnabled()) logger.logDebug(tag, message)
    }

    fun logError(tag: String, message: String?) {
        if (isEnabled()) logger.logError(tag, message)
    }

    fun logInfo(tag: String, message: String?) {
        if (isEnabled()) logger.logInfo(tag, message)
    }
}
