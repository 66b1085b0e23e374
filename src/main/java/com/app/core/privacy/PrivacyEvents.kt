/*
 * Exposes the login-state event key under a logout name.
 */
package com.app.core.privacy

import core.common.app.privacy.EventKeys

object PrivacyEvents {
    object Key {
        fun logout(): String = EventKeys.loginState()
    }
}
