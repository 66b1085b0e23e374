package com.renlevex.app.activities.mine.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * Shows a String it is given as HTML; a page's style sheet is not text, so it is left out.
 */
class HtmlTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(if (text is String) HtmlCompat.fromHtml(text.replace(Regex("(?is)<style.*?</style>"), ""), HtmlCompat.FROM_HTML_MODE_LEGACY) else text, type)
    }
}
