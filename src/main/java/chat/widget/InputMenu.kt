/*
 * Wires an input bar made of a send button, a new-topic button and a bottom panel. Callers set the
 * views, then call build, which attaches the click handlers; a button set after build gets no
 * handler. A send with text goes to the Listener, and the Callback it gets decides whether a text
 * MessageInfo is posted on "event_send_msg". An empty send toggles the panel instead, and
 * isMenuShowing lets Back close it.
 */
package chat.widget

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import chat.model.SendMessageEvent
import com.calnotix.chatui.enity.MessageInfo
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 输入栏管理: 发送文本, 新话题, 底部面板(emotion_layout)
 * Send with text hands it to Listener.onSendText; send with an empty input shows or hides the
 * bottom panel.
 */
class InputMenu private constructor() {

    private var emotionLayout: View? = null
    private var recyclerView: RecyclerView? = null
    private var editText: EditText? = null
    private var sendButton: View? = null
    private var newGroupButton: View? = null
    private var listener: Listener? = null

    object Builder {
        fun create(activity: Activity): InputMenu = InputMenu()
    }

    fun setEmotionLayout(emotionLayout: View?) {
        this.emotionLayout = emotionLayout
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    fun setEditText(editText: EditText?) {
        this.editText = editText
    }

    fun setSendButton(sendButton: View) {
        this.sendButton = sendButton
    }

    fun setNewGroupButton(newGroupButton: View) {
        this.newGroupButton = newGroupButton
    }

    fun build(): InputMenu {
        sendButton?.setOnClickListener { onSendClick() }
        // listener is read at click time, so setListener may come before or after build.
        newGroupButton?.setOnClickListener { listener?.onSendPrompt() }
        return this
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    // Nothing here intercepts touches, so there is nothing to switch.
    fun setInterceptEnabled(enabled: Boolean) {
    }

    fun hideAll() {
        emotionLayout?.visibility = View.GONE
    }

    // Back closes a showing panel first: it hides it and returns true, so the screen stays open.
    fun isMenuShowing(): Boolean {
        if (emotionLayout?.visibility != View.VISIBLE) return false
        hideAll()
        return true
    }

    private fun onSendClick() {
        val text = editText?.text?.toString().orEmpty()
        if (text.isEmpty()) {
            togglePanel()
            return
        }
        // While a content check is running, a send tap is dropped, not queued.
        if (listener?.isSensitiveChecking() == true) return
        listener?.onSendText(text, object : Callback {
            override fun onResult(ok: Boolean, msg: String?, isSensitive: Boolean) {
                // A failure without a flagged word posts nothing and keeps the text in the box; a
                // flagged word still posts, marked isSensitive.
                if (!ok && !isSensitive) return
                val info = MessageInfo().apply {
                    content = text
                    fileType = "text"
                    // type 2 makes SampleChatAdapter show the message as a sent row.
                    type = 2
                }
                LiveEventBus.get("event_send_msg", SendMessageEvent::class.java).post(SendMessageEvent(info, isSensitive))
                // The box is cleared only after a post, so refused text stays available to edit
                // and resend.
                editText?.setText("")
            }
        })
    }

    private fun togglePanel() {
        if (emotionLayout?.visibility == View.VISIBLE) {
            hideAll()
        } else {
            emotionLayout?.visibility = View.VISIBLE
            // Keeps the newest item in view when the panel opens: with 10 items it scrolls to 9,
            // and with none it passes -1.
            recyclerView?.let { it.scrollToPosition((it.adapter?.itemCount ?: 0) - 1) }
        }
    }

    interface Listener {
        fun isSensitiveChecking(): Boolean

        fun onSendPrompt()

        fun onSendText(content: String?, callback: Callback?)
    }

    interface Callback {
        fun onResult(ok: Boolean, msg: String?, isSensitive: Boolean)
    }
}
