/*
 * Builds a titled text field from an InputModel and checks what the user typed. The constructor
 * inflates the layout and calls bindView, which copies title, hint, initial content and length
 * limit into the views. Later, getContent reads the trimmed text back, showing a toast and
 * returning null when a check fails.
 */
package com.renlevex.app.widgets

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.renlevex.app.R
import app.common.ToastUtils
import app.data.enums.NoteTemplates

class CusInputLayout : FrameLayout {
    var mModel: InputModel

    constructor(mModel: InputModel, context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs
    ) {
        this.mModel = mModel
        inflate(context, com.wenanxiezuo.app.R.layout.custom_input_layout, this)
        bindView()
    }


    fun bindView() {
        if (mModel.title == null || mModel.title.isEmpty()) {
            findViewById<TextView>(R.id.tv_content_title).visibility = GONE
        } else {
            findViewById<TextView>(R.id.tv_content_title).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_content_title).text = mModel.title
        }
        findViewById<EditText>(R.id.et_content).hint = mModel.hint
        findViewById<EditText>(R.id.et_content).setText(mModel.content)
        // A maxLength of 0 or below, like the default -1, leaves the field without a length
        // filter.
        if (mModel.maxLength > 0) {
            findViewById<EditText>(R.id.et_content).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(mModel.maxLength))
        }
    }

    fun getContent(): String? {
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        // With no default content the input is checked; with one, empty input falls back to it and
        // no other check runs.
        if (mModel.defContent == null || mModel.defContent.isEmpty()) {
            // A non-empty emptyTip forces the empty check even when isRequired is false; with
            // isRequired false and emptyTip null, an empty string is returned.
            if (mModel.isRequired || mModel.emptyTip != null && mModel.emptyTip!!.isNotEmpty()) {
                if (content.isEmpty()) {
                    ToastUtils.showShortToast(context, mModel.emptyTip ?: "请输入内容!")
                    return null
                }
            }
            // The filter only limits edits, so initial content set in bindView before the filter
            // can still exceed maxLength and is caught here.
            if (mModel.maxLength > 0 && content.length > mModel.maxLength) {
                ToastUtils.showShortToast(context, "最多输入${mModel.maxLength}个字!")
                return null
            }
            return content
        } else {
            return if (content.isEmpty()) {
                mModel.defContent
            } else {
                content
            }
        }
    }


    val contentView: EditText
        get() = findViewById<EditText>(R.id.et_content)

    val titleView: TextView
        get() = findViewById<TextView>(R.id.tv_content_title)


    class InputModel(
        val key: String = "",
        val title: String = "",
        val content: String = "",
        var hint: String? = null,
        var maxLength: Int = -1,
        val isRequired: Boolean = true,
        var emptyTip: String? = null,
        var inputType: Int = NoteTemplates.INPUT_NONE,
        var defContent: String = ""
    )
}
