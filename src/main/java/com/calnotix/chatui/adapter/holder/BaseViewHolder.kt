package com.calnotix.chatui.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 聊天条目ViewHolder基类
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Binds nothing by default, e.g. the divider row.
    open fun bind(info: T?) {
    }
}
