/*
 * Exercises the chat screen IMActivity against ApiServerStub and the local message database. Rooms
 * come from MainViewModel.buildChatParam, and the screen is opened with that ChatParam under the
 * "key_data" extra. Messages are typed into edit_text and sent through emotion_send. Results are
 * checked three ways: the stored rows for the room, the activity's private messages list read by
 * reflection, and bound RecyclerView rows. The tests cover the sensitive-word check, replies and
 * quota, flagged input, history grouped by topic, and character rooms that ask the user's name
 * once.
 */
package com.renlevex.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.enums.ChatCategory
import app.db.DatabaseManager
import app.manager.UserManager
import app.ui.chat.item.ChatItem
import app.ui.dialog.InputNameDialog
import com.calnotix.chatui.enity.MessageInfo
import com.renlevex.app.activities.chat.IMActivity
import com.renlevex.app.activities.chat.IMActivity.Companion.ChatParam
import com.renlevex.app.activities.main.MainViewModel
import com.wenanxiezuo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ApiServerStub

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @get:Rule
    val app = TestSupport.AppRule()

    /**
     * buildChatParam returns a nullable value, and !! makes a test fail at once if no room
     * parameter is built.
     */
    private fun room(type: Int, title: String) = MainViewModel().buildChatParam(ChatItem(type, title))!!

    private fun open(p: ChatParam) = Robolectric.buildActivity(
        IMActivity::class.java, Intent(RuntimeEnvironment.getApplication(), IMActivity::class.java).putExtra("key_data", p)
    ).setup()

    private fun send(a: IMActivity, text: String) {
        a.findViewById<EditText>(R.id.edit_text).setText(text)
        a.findViewById<View>(R.id.emotion_send).performClick()
    }

    /**
     * Each stored message becomes "type/sendState/content". In these tests type 2 rows hold the
     * user's text and type 1 rows the replies, so "2/5/什么是AI" is a sent question with state 5.
     */
    private fun stored(p: ChatParam) = DatabaseManager.getDao().getMessages(p.roomId).map { "${it.type}/${it.sendState}/${it.content}" }

    /** The screen's message list, as its adapter shows it. */
    @Suppress("UNCHECKED_CAST")
    private fun shown(a: IMActivity) =
        IMActivity::class.java.getDeclaredField("messages").apply { isAccessible = true }.get(a) as List<MessageInfo>

    /** Runs the main looper's tasks one at a time, so the reply can't come back in the same run. */
    private fun stepUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // There are at most 500 rounds. An idle looper sleeps 10 ms so background threads can
        // post, giving roughly five seconds before the test fails.
        repeat(500) {
            if (done()) return
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        fail("timed out")
    }

    private fun row(a: IMActivity, position: Int): View {
        val list = a.findViewById<RecyclerView>(R.id.chat_list)
        list.measure(0, 0)
        // Rows exist only after measure and layout. findViewHolderForAdapterPosition returns null
        // for an unbound position, and !! then fails.
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun questionIsCheckedAnsweredAndStored() {
        TestSupport.signIn("13900000501")
        val p = room(ChatCategory.SEARCH.code, "提问")
        val a = open(p).get()
        send(a, "什么是AI")
        // The checking dialog appears synchronously on send, before the check request completes.
        val loading = ShadowDialog.getLatestDialog()
        assertEquals("敏感词检查中...", loading.findViewById<TextView>(R.id.tv_title).text.toString())
        // Stepping one task at a time catches the moment the reply row has been added but not yet
        // filled, so its loading icon is still visible at position 1.
        stepUntil { shown(a).size == 2 }
        assertEquals(View.VISIBLE, row(a, 1).findViewById<View>(R.id.iv_loading).visibility)
        TestSupport.waitUntil { stored(p).size == 2 }
        val reply = row(a, 1).findViewById<TextView>(R.id.chat_item_content_text).text.toString()
        assertTrue(reply.contains("你说：“什么是AI”"))
        // The question is stored with state 5 and the reply with state 0. The reply text on screen
        // and in the database must match.
        assertEquals(listOf("2/5/什么是AI", "1/0/$reply"), stored(p))
        assertEquals(9, UserManager.getAiChatNum())
        assertFalse(loading.isShowing)

        // An error page in place of the check's JSON ends the check with the network message.
        ApiServerStub.errorPageOnce = "/ai/checkContext"
        send(a, "再问")
        TestSupport.waitUntil { TestSupport.lastToast() == "网络或链接错误，请检查网络" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(2, stored(p).size)
    }

    @Test
    fun flaggedInputNoQuotaAndHistoryByTopic() {
        TestSupport.signIn("13900000502")
        val p = room(ChatCategory.SEARCH.code, "提问")
        // Seeds an earlier message in group "A_1" so the screen opens with history. ChatParam
        // carries roomId as a String, hence toLong().
        DatabaseManager.getDao().insertMessage(MessageInfo().apply {
            roomId = p.roomId.toLong(); groupId = "A_1"; type = 2; fileType = "text"; content = "上次"; sendState = 3; time = "1"
        })
        val ctl = open(p)
        val a = ctl.get()
        TestSupport.waitUntil { shown(a).isNotEmpty() }
        // The check flags this input. The question is stored with state 4, and a type 1 notice
        // takes the reply's place without using quota; the count drops to 9 only after "你好" is
        // answered.
        send(a, "赌博")
        TestSupport.waitUntil { stored(p).size == 3 }
        assertEquals(listOf("2/3/上次", "2/4/赌博", "1/0/当前输入内容包含敏感词"), stored(p))
        // tv_new_group starts a new topic, shown as a type 3 row.
        a.findViewById<View>(R.id.tv_new_group).performClick()
        assertEquals(3, shown(a).last().type)
        send(a, "你好")
        TestSupport.waitUntil { stored(p).size == 5 }
        assertEquals(9, UserManager.getAiChatNum())

        // The server's count is set to 0, and fetchChatStatus copies it locally; its callback flag
        // is what the wait checks.
        ApiServerStub.updateUser("13900000502") { it.aiChatNum = 0 }
        var refreshed = false
        MainViewModel().fetchChatStatus { refreshed = it }
        TestSupport.waitUntil { refreshed }
        // With no quota, each question is stored with state 4 and gets no reply, so the stored
        // count grows by one per send.
        send(a, "再问")
        TestSupport.waitUntil { stored(p).size == 6 }
        assertEquals("超过次数，请升级权益", TestSupport.lastToast())
        send(a, "又问")
        TestSupport.waitUntil { stored(p).size == 7 }
        assertEquals(listOf("2/4/再问", "2/4/又问"), stored(p).takeLast(2))

        ctl.pause().stop().destroy()
        val again = open(p).get()
        TestSupport.waitUntil { shown(again).isNotEmpty() }
        // A type 3 row heads each topic on reload. The list reads: 3, 2 (上次); 3, 2 (赌博), 1
        // (notice); 3, 2 (你好), 1 (reply), 2 (再问), 2 (又问).
        assertEquals(listOf(3, 2, 3, 2, 1, 3, 2, 1, 2, 2), shown(again).map { it.type })
        assertEquals(4, shown(again)[1].sendState)
    }

    @Test
    fun characterAsksNameOnceAndGreetsOnce() {
        TestSupport.signIn("13900000503")
        val p = room(ChatCategory.KEY_CHAT_USER1.code, "佳怡")
        val ctl = open(p)
        // idle() runs the posted task that shows the name dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as InputNameDialog
        // An empty name is refused with a toast and the dialog stays open; only a non-empty name
        // closes it.
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("名称不能为空", TestSupport.lastToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_name).setText("小明")
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        assertFalse(dialog.isShowing)
        TestSupport.waitUntil { shown(ctl.get()).size == 2 }
        // single() asserts exactly one greeting was stored after the name was given.
        val greeting = stored(p).single()
        assertTrue(greeting.startsWith("1/0/亲爱的小明，你好！我是沈佳怡"))

        ctl.pause().stop().destroy()
        val again = open(p).get()
        TestSupport.waitUntil { shown(again).size == 2 }
        // Reopening the room adds no second greeting.
        assertEquals(listOf(greeting), stored(p))
        // The name is the user's: the other character greets with it without asking.
        val q = room(ChatCategory.KEY_CHAT_USER2.code, "李逍遥")
        open(q)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(stored(q).single().startsWith("1/0/亲爱的小明，我是逍遥"))
        // The other character greets with the saved name. assertSame proves no new dialog was
        // shown for it.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }
}
