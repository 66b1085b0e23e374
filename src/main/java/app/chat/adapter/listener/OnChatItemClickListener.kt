/*
 * Callbacks chat rows fire on long presses and header taps, passing the row's adapter position.
 */
package app.chat.adapter.listener

import android.view.View

/**
 * 聊天条目ViewHolder的点击回调, position取自itemView.tag
 */
interface OnChatItemClickListener {
    fun onContentLongClick(view: View, position: Int)

    fun onLayoutLongClick(view: View, position: Int)

    fun onHeaderClick(position: Int)
}
