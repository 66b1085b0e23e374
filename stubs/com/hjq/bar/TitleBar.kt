// Stand-in for com.hjq.bar.TitleBar (not served by any registry): a title view with a back
// control ("返回") on the left and a centred title; a click on back calls OnTitleBarListener.
package com.hjq.bar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Only AttributeSet handling by FrameLayout happens here; title attributes in XML are not read in
 * this stub, unlike the library's TitleBar, which takes its title from them.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnTitleBarListener {
        fun onLeftClick(titleBar: TitleBar)
    }

    private val dp = resources.displayMetrics.density
    private val leftView = TextView(context)
    private val titleView = TextView(context)
    private var listener: OnTitleBarListener? = null

    init {
        minimumHeight = (48 * dp).toInt()
        val pad = (12 * dp).toInt()
        leftView.text = "返回"
        leftView.gravity = Gravity.CENTER_VERTICAL
        leftView.setPadding(pad, 0, pad, 0)
        leftView.setOnClickListener { listener?.onLeftClick(this) }
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 17f
        titleView.setSingleLine()
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setPadding(pad * 5, 0, pad * 5, 0)
        addView(titleView, LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER))
        addView(leftView, LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    fun setTitle(title: CharSequence?): TitleBar {
        titleView.text = title
        return this
    }

    fun getTitle(): CharSequence = titleView.text

    fun setOnTitleBarListener(listener: OnTitleBarListener): TitleBar {
        this.listener = listener
        return this
    }
}
