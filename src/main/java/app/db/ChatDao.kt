/*
 * Room data-access interface for the xhy_room and xhy_message tables. Room and message inserts
 * replace rows on conflict, rooms are looked up by type and user, a user's rooms can be deleted,
 * and a room's messages are read oldest first.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ChatRoom
import com.calnotix.chatui.enity.MessageInfo

@Dao
interface ChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoom(room: ChatRoom)

    @Query("SELECT * FROM xhy_room WHERE type =:type AND userId=:userId")
    fun findRoom(type: Int, userId: String): ChatRoom?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: MessageInfo)

    @Query("DELETE FROM xhy_room WHERE userId=:userId")
    fun deleteRoom(userId: String)

    @Query("SELECT * FROM xhy_message WHERE roomId =:id ORDER BY time ASC ")
    fun getMessages(id: String): List<MessageInfo>
}
