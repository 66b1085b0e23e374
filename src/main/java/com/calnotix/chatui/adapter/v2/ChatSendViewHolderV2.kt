/*
 * Shows a sent chat message in a row inflated from item_chat_send_v2. The constructor finds the
 * avatar, content layout and text, then attaches long-click listeners. bind loads the avatar with
 * Glide, sets an avatar click listener that reports itemView.tag as an Int, and fills the text for
 * "text" messages. bind changes no visibility, so a recycled row keeps whatever it last showed for
 * types other than "text".
 */
package com.calnotix.chatui.adapter.v2

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calnotix.chatui.R
import com.calnotix.chatui.adapter.holder.BaseViewHolder
import com.calnotix.chatui.enity.MessageInfo
import app.chat.adapter.listener.OnChatItemClickListener

/**
 * 发送消息的ViewHolder
 */
class ChatSendViewHolderV2(
    parent: ViewGroup,
    onItemClickListener: OnChatItemClickListener,
    handler: Handler
) : BaseViewHolder<MessageInfo>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_send_v2, parent, false)
) {
    private val context: Context
    private val clickListener: OnChatItemClickListener
    private var headerImage: ImageView? = null
    private var contentText: TextView? = null
    private var contentLayout: LinearLayout? = null
    override fun bind(info: MessageInfo?) {
        if (info == null) return
        if (contentLayout == null) return
        Glide.with(context).load(info.headerResId).into(headerImage!!)
        // Each bind replaces the previous listener. The listener reads the tag at click time, so a
        // reused row reports its current tag.
        headerImage?.setOnClickListener(View.OnClickListener {
            clickListener.onHeaderClick(itemView.tag as Int)
        })
        when (info.fileType) {
            "text" -> {
                contentText?.let {
                    it.text = info.content
                }
            }
        }
    }

    private fun setListeners() {
        contentText?.setOnLongClickListener(View.OnLongClickListener { view ->
            clickListener.onContentLongClick(
                view,
                itemView.tag as Int
            )
            true
        })
        contentLayout?.setOnLongClickListener(View.OnLongClickListener { view ->
            clickListener.onLayoutLongClick(
                view,
                itemView.tag as Int
            )
            true
        })
    }

    private fun bindViews(itemView: View) {
        headerImage = itemView.findViewById<ImageView>(R.id.chat_item_header)
        contentLayout = itemView.findViewById<LinearLayout>(R.id.chat_item_layout_content)
        contentText = itemView.findViewById<TextView>(R.id.chat_item_content_text)
    }

    /**
     * context and clickListener are assigned after setListeners; the listener lambdas read
     * clickListener only when a click fires.
     */
    init {
        bindViews(itemView)
        setListeners()
        context = parent.context
        clickListener = onItemClickListener
    }
}
