package com.selladex.lib_base.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An AppCompatEditText with no added behaviour, usable in layout XML through attrs.
 */
class ClearEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
