package app.main.core.privacy

import core.common.app.privacy.EventKeys

object PrivacyEvents {
    fun userLogoutKey(): String = EventKeys.userIdChanged()

    /** Carries a Boolean: true when a payment succeeded. */
    fun payResultKey(): String = "key_pay_result"
}
