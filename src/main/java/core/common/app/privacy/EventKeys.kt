package core.common.app.privacy

/**
 * Event bus keys: loginState carries a Boolean (false when the login is gone), userIdChanged the
 * id of a user whose account was removed.
 */
object EventKeys {
    fun loginState(): String = "key_login_state"

    fun userIdChanged(): String = "key_user_id_changed"
}
