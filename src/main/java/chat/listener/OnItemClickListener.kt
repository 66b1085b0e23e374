/*
 * Click and long-press callbacks a chat screen gets from its message rows, each with the row's
 * position; SampleChatAdapter forwards only the text, bubble and header ones.
 */
package chat.listener

import android.view.View
import android.widget.ImageView

/**
 * 聊天页面的消息点击事件
 */
interface OnItemClickListener {
    fun onVoiceClick(imageView: ImageView, position: Int)

    fun onTextLongClick(view: View, position: Int)

    fun onBubbleLongClick(view: View, position: Int)

    fun onStatusLongClick(view: View, position: Int)

    fun onFileLongClick(view: View, position: Int)

    fun onItemClick(view: View, position: Int)

    fun onHeaderClick(position: Int)

    fun onFileClick(view: View, position: Int)

    fun onImageClick(view: View, position: Int)
}
