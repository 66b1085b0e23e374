/*
 * View holder that caches child views by id and routes clicks on registered views to the listener
 * set in bind, together with the bound data. The optional initializer runs once during
 * construction, with the holder as receiver, so it can look up views and register click handlers.
 */
package com.selladex.lib_base.widgets.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder<D> constructor(view: View,initializer: (BaseViewHolder<D>.() -> Unit)? = null) : RecyclerView.ViewHolder(view){
    private val views = HashMap<Int,View?>()

    var data: D? = null
    private var listener: OnItemClickListener<D>? = null
    fun bind(data: D?,listener: OnItemClickListener<D>){
        this.listener = listener
        this.data = data
    }

    fun bindClickListener(view:View?){
        view?.setOnClickListener {
            dispatchClick(this,it)
        }
    }
    private fun dispatchClick(holder: BaseViewHolder<D>, view: View) {
        // Clicks before bind, or on a holder bound to null data, are ignored.
        val data = holder.data ?: return
        holder.listener?.onItemClick(view, data, holder)
    }

    fun <T : View> findView(id: Int): T {
        // On a cache hit the stored view is returned. Otherwise findViewById runs and its result
        // is stored. A stored null is not a View, so the next call looks the view up again.
        val view = if (views[id] is View) views[id] as T else itemView.findViewById<T>(id)
        views[id] = view
        return view as T
    }



    init {
        if (initializer != null) {
            initializer()
        }
    }

    interface OnItemClickListener<T> { // 点击事件回调
        fun onItemClick(view:View,item: T, holder: BaseViewHolder<T>)
    }
}
