/*
 * RecyclerView adapter for one item layout that passes the work for each item to an
 * AdapterListener. Each new holder reports itself through onViewHolderCreated. Binding passes the
 * item and its position to onItemBind. Clicks on views registered with bindClickListener reach
 * onItemClick through mListener. The adapter keeps the list reference it was given rather than a
 * copy, so callers who change that list must notify the adapter themselves.
 */
package com.selladex.lib_base.widgets.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 全功能才用接口,自己设置条目变量,视图变量绑定,以及点击拦截等方式
 */
class SimpleBaseAdapter<T>(mContext: Context, private var layoutId: Int, _mData: ArrayList<T>, private var listener: AdapterListener<T>?) : RecyclerView.Adapter<BaseViewHolder<T>>() {
    private var context: Context
    private var inflater: LayoutInflater
    private var items:ArrayList<T>

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = items[position]
        // The holder gets its data and click listener first, so onItemBind can already rely on
        // holder.data.
        holder.bind(item,mListener)
        listener?.onItemBind(holder,item,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = inflater.inflate(layoutId,parent,false)
        return BaseViewHolder(view){
            // This runs in the holder's init block, once for each holder created.
            listener?.onViewHolderCreated(this)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface AdapterListener<T>{
        fun onItemBind(holder:BaseViewHolder<T>,item:T,pos:Int)

        /**
         * The empty default bodies make this callback and onItemClick optional to implement.
         */
        fun onViewHolderCreated(holder:BaseViewHolder<T>){

        }
        fun onItemClick(holder: BaseViewHolder<T>,item:T,view:View){

        }
    }
    /**
     * BaseViewHolder的监听适配,如果需要点击事件,则可以拓展添加,在onBindViewHolder 中 进行listener获取到item后执行后续逻辑
     */
    val mListener = object :BaseViewHolder.OnItemClickListener<T>{
        // Forwards the click with the arguments reordered. Nothing happens when the adapter
        // listener is null.
        override fun onItemClick(view: View, item: T, holder: BaseViewHolder<T>) {
            this@SimpleBaseAdapter.listener?.onItemClick(holder,item,view)
        }
    }


    init {
        this.context = mContext
        this.inflater = LayoutInflater.from(mContext)
        this.items = _mData

    }
}
