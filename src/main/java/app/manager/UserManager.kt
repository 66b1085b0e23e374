/*
 * Stores the signed-in user as JSON under one key in a key-value store and answers account
 * questions by decoding that JSON again on every call. The context is read when the object is
 * first created, so AppContextHolder.init must run before UserManager is first used.
 */
package app.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.common.KvStore
import app.common.GsonProvider
import app.core.AppContextHolder
import com.renlevex.app.db.model.UserModel

@SuppressLint("StaticFieldLeak")
object UserManager {

    private const val USER_KEY = "key_user"

    private val context = AppContextHolder.getContext()

    private var storage: KvStore = KvStore(context)

    fun clearUser() {
        storage.remove(USER_KEY)
    }

    fun getAiChatNum(): Int {
        return getUser()?.aiChatNum ?: 0
    }

    fun getToken(): String? {
        return getUser()?.token
    }

    fun getUser(): UserModel? {
        // Gson returns null for a missing or empty string, so with no stored user every getter
        // falls back to null, 0, an empty string or false.
        return GsonProvider.getGson().fromJson(storage.getString(USER_KEY), UserModel::class.java)
    }

    fun getUserId(): Int? {
        return getUser()?.id
    }

    fun getUserIdString(): String {
        return getUserId()?.toString() ?: ""
    }

    fun hasChatQuota(): Boolean {
        return isVip() || getAiChatNum() > 0
    }

    fun isDemoAccount(): Boolean {
        return "12188888888" == getUser()?.phone
    }

    fun hasUserId(): Boolean {
        return !TextUtils.isEmpty(getUserId()?.toString())
    }

    fun isTestAccount(): Boolean {
        return "13000000000" == getUser()?.phone
    }

    fun isVip(): Boolean {
        return (getUser()?.maxLevelId ?: 0) > 1
    }

    fun consumeAiChatNum() {
        // Reads, decrements and re-saves the user so the new count persists; with no stored user
        // nothing changes.
        getUser()?.apply {
            this.aiChatNum -= 1
            saveUser(this)
        }
    }

    fun saveUser(user: UserModel) {
        storage.put(USER_KEY, GsonProvider.getGson().toJson(user))
    }
}
