package chat.util

import android.content.Context
import android.widget.EditText

/**
 * 输入框表情辅助: the platform EditText already shows emoji, so binding needs no work.
 */
class EmojiInputHelper private constructor() {

    fun bind(editText: EditText?) {
    }

    companion object {
        // One helper per call, so no screen's views are held after it closes.
        fun getInstance(context: Context): EmojiInputHelper = EmojiInputHelper()
    }
}
