package com.renlevex.app.activities.main

import app.db.DatabaseManager
import app.db.entity.ChatRoom
import app.manager.UserManager
import app.network2.ServerApi
import app.ui.chat.item.ChatItem
import com.renlevex.app.activities.chat.IMActivity.Companion.ChatParam
import com.selladex.lib_base.base.BaseViewModel

class MainViewModel : BaseViewModel() {

    private val dao = DatabaseManager.getDao()

    /**
     * The user's room for this chat type, made on first use; null without a user.
     */
    fun buildChatParam(item: ChatItem): ChatParam? {
        val userId = UserManager.getUserIdString()
        if (userId.isEmpty()) return null
        val room = dao.findRoom(item.id, userId) ?: run {
            dao.insertRoom(ChatRoom(type = item.id, title = item.title, userId = userId))
            dao.findRoom(item.id, userId)
        } ?: return null
        return ChatParam(room.roomId.toString(), item.title, item.id)
    }

    /**
     * The account of this user is gone: its rooms go too.
     */
    fun onUserIdChanged(uId: Int) {
        dao.deleteRoom(uId.toString())
    }

    /**
     * Refreshes the stored user from the server.
     */
    fun fetchChatStatus(call: (Boolean) -> Unit) {
        ServerApi.getUserInfo { success, _ -> call(success) }
    }
}
