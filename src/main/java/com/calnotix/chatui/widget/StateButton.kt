package com.calnotix.chatui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * 发送按钮
 */
class StateButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs)
