/*
 * Display item for a chat entry, where id holds a ChatCategory code and defaults to OTHER.
 */
package app.ui.chat.item

import app.data.enums.ChatCategory

class ChatItem(
    val id: Int = ChatCategory.OTHER.code,
    var title: String = "",
    var iconResId: Int = -1,
    var content: String = "",
    var backgroundResId: Int = 0
)
