/*
 * Shows a received chat message in a RecyclerView row. The constructor inflates
 * item_chat_accept_v2, looks up the avatar, text, content layout and loading image, and attaches
 * long-click listeners. bind then loads the avatar with Glide. For the "text" type only, it shows
 * either the content or, when the content is empty, a loading animation. Long clicks pass the
 * clicked view and the Int stored in itemView.tag to OnChatItemClickListener, so that tag has to
 * hold an Int before a long click fires.
 */
package com.calnotix.chatui.adapter.v2

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.loadImage
import com.bumptech.glide.Glide
import com.calnotix.chatui.R
import com.calnotix.chatui.adapter.holder.BaseViewHolder
import com.calnotix.chatui.enity.MessageInfo
import app.chat.adapter.listener.OnChatItemClickListener

/**
 * 对方消息的ViewHolder
 */
class ChatAcceptViewHolderV2(
    parent: ViewGroup,
    onItemClickListener: OnChatItemClickListener,
    handler: Handler
) : BaseViewHolder<MessageInfo>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_accept_v2, parent, false)
) {
    private val context = parent.context
    private val clickListener: OnChatItemClickListener
    private var headerImage: ImageView? = null
    private var contentText: TextView? = null
    private var contentLayout: LinearLayout? = null
    private var loadingImage:ImageView? = null

    /**
     * Returns early when info is null or the layout lacks the content view. The content views are
     * hidden first, so a recycled holder shows nothing of the previous message; only the "text"
     * type shows them again.
     */
    override fun bind(info: MessageInfo?) {
        if (info == null) return
        if (contentLayout == null) return
        // headerImage must be non-null here, or the !! throws NullPointerException; the
        // contentLayout check above does not cover it.
        Glide.with(context).load(info.headerResId).into(headerImage!!)
        contentLayout?.visibility = View.GONE
        contentText?.visibility = View.GONE
        loadingImage?.visibility = View.GONE
        // Matching is case-sensitive, so "link" would not match "LINK". Every type other than
        // "text", including an unmatched one, leaves the content views hidden.
        when (info.fileType) {
            "text" -> {
                contentLayout?.visibility=View.VISIBLE
                // 内容为空时显示加载动画
                if (info.content.isNullOrEmpty()){
                    contentText?.visibility=View.GONE
                    loadingImage?.visibility=View.VISIBLE
                    loadingImage?.loadImage(R.mipmap.icon_loading)
                } else {
                    contentText?.let {
                        it.text = info.content
                        it.visibility=View.VISIBLE
                    }
                    loadingImage?.visibility=View.GONE
                }
            }
            "image" -> {
            }
            "file" -> {
            }
            "contact" -> {
            }
            "voice" -> {
            }
            "LINK" -> {
            }
        }
    }

    /**
     * The lambdas read clickListener and the tag only when a long click happens, so attaching them
     * before init assigns clickListener still works. Returning true consumes the long click.
     */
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
        contentLayout = itemView.findViewById<LinearLayout>(R.id.chat_item_layout_content)

        headerImage = itemView.findViewById<ImageView>(R.id.chat_item_header)
        contentText = itemView.findViewById<TextView>(R.id.chat_item_content_text)
        loadingImage=itemView.findViewById<ImageView>(R.id.iv_loading)
    }

    /**
     * Views are looked up before setListeners, because it attaches nothing to a view that is still
     * null.
     */
    init {
        bindViews(itemView)
        setListeners()
        clickListener = onItemClickListener
    }
}
