/*
 * A popup with one "复制" item that copies the message content to the clipboard as plain text and
 * then closes itself. showAt drops it below an anchor view.
 */
package chat.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.calnotix.chatui.enity.MessageInfo

/**
 * 消息长按弹窗: "复制" copies the message text to the clipboard.
 */
class MessagePopup(context: Context, private val msg: MessageInfo) : PopupWindow(context) {

    init {
        // 12 dp converted to pixels: at density 3.0 the padding is 36 px on each side.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        contentView = TextView(context).apply {
            text = "复制"
            setTextColor(Color.parseColor("#333333"))
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip carries the label "message" and the message's content as its text.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", msg.content))
                dismiss()
            }
        }
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, so a touch outside or back closes it.
        isFocusable = true
    }

    /**
     * 显示在view下方, x/y为偏移
     */
    fun showAt(view: View, x: Int, y: Int) {
        // x and y shift the popup from the anchor's bottom-left corner.
        showAsDropDown(view, x, y)
    }
}
