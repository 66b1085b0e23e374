/*
 * Holds a row inflated from item_chat_div_v2 and keeps the parent's context; the class adds no
 * binding code of its own.
 */
package com.calnotix.chatui.adapter.v2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calnotix.chatui.R
import com.calnotix.chatui.adapter.holder.BaseViewHolder
import com.calnotix.chatui.enity.MessageInfo

/**
 * 页面分割类型item（包含时间+简介样式)
 */
class DivViewHolderV2(parent: ViewGroup) : BaseViewHolder<MessageInfo>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_div_v2, parent, false)
) {
    private val context = parent.context
}
