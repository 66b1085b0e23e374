/*
 * Room entity for table xhy_message that carries one chat message between storage and the chat row
 * holders, which read fileType, content and headerResId.
 */
package com.calnotix.chatui.enity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calnotix.chatui.R
import com.selladex.lib_base.utils.IKeepAll

/**
 * 聊天消息数据类, 传输内容以此类存取
 */
@Entity(tableName = "xhy_message")
class MessageInfo : IKeepAll {

    /**
     * Defaults to System.nanoTime() when the object is constructed.
     */
    @PrimaryKey
    @ColumnInfo(name = "msgId")
    var msgId = System.nanoTime()

    var roomId = 0L//房间ID
    var groupId = ""//该消息所属群组ID
    var fileType: String? = null//消息文件类型
    var header: String? = null//消息发送者头像
    var time = System.currentTimeMillis().toString() //消息时间毫秒
    var type = 0//左右两类气泡
    var mJson: String? = null //消息数据内容
    var sendState = 0 //消息发送状态
    var mimeType: String? = null //图片格式

    var voiceTime: Long = 0//语音时长

    //挂载资源
    var filepath: String? = null

    //根据消息类型填充一段
    var content = ""

    /**
     * Marked transient, so Room does not store this field, and it holds its default value after a
     * row is loaded.
     */
    @Transient
    var headerResId = R.drawable.ic_header  //临时本地头像

    @Transient
    var roomTitle = ""
}
