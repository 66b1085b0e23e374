/*
 * Room entity for the xhy_room table, one chat room per row with a category code and an owning
 * userId; a roomId of 0 lets Room generate the key on insert.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.data.enums.ChatCategory

@Entity(tableName = "xhy_room")
class ChatRoom(

    @PrimaryKey(autoGenerate = true)

    @ColumnInfo(name = "roomId")

    var roomId: Long = 0,

    var type: Int = ChatCategory.OTHER.code,

    var title: String = "",

    var userId: String = ""

)
