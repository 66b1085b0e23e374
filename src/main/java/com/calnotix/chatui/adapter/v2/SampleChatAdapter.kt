/*
 * Lists chat messages and picks a row layout from each MessageInfo's type: 1 received, 2 sent,
 * anything else a divider. Rows report clicks to holderListener, which passes them on to the
 * screen's OnItemClickListener. addMessage only appends to the shared list and sends no change
 * notice.
 */
package com.calnotix.chatui.adapter.v2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.listener.OnChatItemClickListener
import chat.listener.OnItemClickListener
import com.calnotix.chatui.adapter.holder.BaseViewHolder
import com.calnotix.chatui.enity.MessageInfo

/**
 * 聊天消息适配器: 1 接收, 2 发送, 3 新话题分割
 * The screen's list is kept by reference, so the screen notifies after changing it.
 */
class SampleChatAdapter(private val list: ArrayList<MessageInfo>) : RecyclerView.Adapter<BaseViewHolder<MessageInfo>>() {

    // 交给各ViewHolder的Handler
    val handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Null until setOnItemClickListener is called; row events before that are dropped.
     */
    private var listener: OnItemClickListener? = null

    // Passes the holders' callbacks on to the screen's listener.
    private val holderListener = object : OnChatItemClickListener {
        override fun onContentLongClick(view: View, position: Int) {
            listener?.onTextLongClick(view, position)
        }

        override fun onLayoutLongClick(view: View, position: Int) {
            listener?.onBubbleLongClick(view, position)
        }

        override fun onHeaderClick(position: Int) {
            listener?.onHeaderClick(position)
        }
    }

    /**
     * 设置消息点击事件
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * 添加消息
     */
    fun addMessage(message: MessageInfo) {
        list.add(message)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the message's own type, so types other than 1 and 2 fall into the
        // divider branch.
        return list[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MessageInfo> {
        return when (viewType) {
            // Both message holders get the same main-thread handler.
            1 -> ChatAcceptViewHolderV2(parent, holderListener, handler!!)
            2 -> ChatSendViewHolderV2(parent, holderListener, handler!!)
            else -> DivViewHolderV2(parent)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<MessageInfo>, position: Int) {
        // The holders read the position from the tag.
        holder.itemView.tag = position
        // The holder is bound after the tag is set, so its callbacks read the current position.
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
