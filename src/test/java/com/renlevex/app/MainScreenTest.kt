/*
 * Builds MainActivity repeatedly under account states set through TestSupport.signIn and
 * ApiServerStub.updateUser, then taps entries and reads the next started intent to see where each
 * leads. Signed out, entries lead to login. Signed in without quota they show an upgrade dialog,
 * and with quota they open AiThemeActivity or IMActivity. Chat rooms live in the local database
 * keyed by character type and user id. The same user and type get the same roomId until a user-id
 * event deletes that user's rooms. Helpers scroll a position into view first, since only bound
 * rows have views.
 */
package com.renlevex.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.enums.ChatCategory
import app.db.DatabaseManager
import app.manager.UserManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renlevex.app.activities.aitheme.AiThemeActivity
import com.renlevex.app.activities.chat.IMActivity
import com.renlevex.app.activities.chat.IMActivity.Companion.ChatParam
import com.renlevex.app.activities.login.LoginActivity
import com.renlevex.app.activities.main.MainActivity
import com.renlevex.app.activities.mine.MineActivity
import core.common.app.privacy.EventKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApiServerStub
import java.util.concurrent.TimeUnit

/** Job 4: the main screen's cards, gates, rooms, hint and events. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val app = TestSupport.AppRule()

    @Test
    fun cardsAreGatedBySignInAndQuota() {
        // Signed out: every entry opens login.
        var main = openMain()
        // Titles are read in adapter order, so this checks the card order too.
        assertEquals(listOf("文案炼丹炉", "小红书标题", "小红书正文", "学术"), texts(main, R.id.rv_theme, R.id.tv_title))
        assertEquals(listOf("佳怡", "李逍遥"), texts(main, R.id.rv_search, R.id.tv_title))
        assertEquals("温柔画手，沈佳怡。", texts(main, R.id.rv_search, R.id.tv_info)[0])
        // Each card index pairs an icon with a background. createdFromResId tells which resource
        // built the drawable, e.g. card 0 must come from icon_theme_seo on bg_huang_10.
        listOf(
            R.drawable.icon_theme_seo to R.drawable.bg_huang_10, R.drawable.icon_theme_2 to R.drawable.bg_blue_10,
            R.drawable.icon_theme_3 to R.drawable.bg_red_10, R.drawable.icon_theme_1 to R.drawable.bg_shen_blue_10,
        ).forEachIndexed { i, (icon, background) ->
            val card = item(main, R.id.rv_theme, i)
            assertEquals(icon, shadowOf(card.findViewById<ImageView>(R.id.iv_icon).drawable).createdFromResId)
            assertEquals(background, shadowOf(card.background).createdFromResId)
        }
        listOf(R.drawable.chat_user_1, R.drawable.chat_user_2).forEachIndexed { i, avatar ->
            assertEquals(avatar, shadowOf(item(main, R.id.rv_search, i).findViewById<ImageView>(R.id.iv_header).drawable).createdFromResId)
        }
        // started() consumes the intent each click records, so every entry is checked against its
        // own start.
        for (entry in listOf(item(main, R.id.rv_theme, 0), item(main, R.id.rv_search, 0), main.findViewById(R.id.ll_send), main.findViewById(R.id.bt_mine))) {
            entry.performClick()
            assertEquals(LoginActivity::class.java, started(main))
        }

        // Signed in with no quota and no VIP (the test account, which has the question bar): the
        // upgrade dialog; cancel stays, OK opens Mine.
        val phone = "13000000000"
        TestSupport.signIn(phone)
        // A count of 0 with maxLevelId 1 gives a user with neither quota nor VIP.
        ApiServerStub.updateUser(phone) { it.aiChatNum = 0; it.maxLevelId = 1 }
        main = openMain()
        // openMain returns before the refreshed user arrives. Until the local count reads 0, a tap
        // could still pass the quota gate.
        TestSupport.waitUntil { UserManager.getAiChatNum() == 0 }
        for (entry in listOf(item(main, R.id.rv_theme, 0), main.findViewById(R.id.ll_send))) {
            assertTrue(entry.isShown)
            entry.performClick()
            // Cancelling the dialog leaves nothing started, even after one more simulated second.
            TestSupport.clickText(main, "取消")
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertNull(shadowOf(main).peekNextStartedActivity())
        }
        // The character card shows the same dialog, and its "去升级" button opens MineActivity.
        item(main, R.id.rv_search, 1).performClick()
        TestSupport.clickText(main, "去升级")
        assertEquals(MineActivity::class.java, started(main))

        // With quota: a theme opens AI theme writing, a character its chat room.
        ApiServerStub.updateUser(phone) { it.aiChatNum = 5 }
        main = openMain()
        TestSupport.waitUntil { UserManager.getAiChatNum() == 5 }
        item(main, R.id.rv_theme, 1).performClick()
        val theme = shadowOf(main).nextStartedActivity
        assertEquals(AiThemeActivity::class.java.name, theme.component?.className)
        // Card 1 passes a ThemeParam under "key_theme" whose id is KEY_XHS_TITLE's code and whose
        // title is the card's.
        val themeParam = theme.getSerializableExtra("key_theme") as AiThemeActivity.ThemeParam
        assertEquals(ChatCategory.KEY_XHS_TITLE.code, themeParam.id)
        assertEquals("小红书标题", themeParam.title)
        val chat = openCharacter(main, 0)
        assertEquals(ChatCategory.KEY_CHAT_USER1.code, chat.type)
        assertEquals("佳怡", chat.title)
        assertEquals(R.drawable.chat_user_1, chat.headerResId)
        // ChatParam holds roomId as a String, so the database row's id is converted to compare.
        // The room must already exist for this user and type.
        assertEquals(chat.roomId, DatabaseManager.getDao().findRoom(chat.type, UserManager.getUserIdString())?.roomId?.toString())
    }

    @Test
    fun roomsAreReusedPerUserAndTypeAndRemovedOnUserIdEvent() {
        val first = TestSupport.signIn("13900000102")
        var main = openMain()
        val room = openCharacter(main, 0)
        // A room made on first tap gets a positive id. Tapping the same card again, even after the
        // other character, returns that id.
        assertTrue(room.roomId.toLong() > 0)
        assertEquals(room.roomId, openCharacter(main, 0).roomId)
        val other = openCharacter(main, 1)
        assertEquals(ChatCategory.KEY_CHAT_USER2.code, other.type)
        assertNotEquals(room.roomId, other.roomId)
        assertEquals(room.roomId, openCharacter(main, 0).roomId)

        // Another user gets rooms of its own.
        val second = TestSupport.signIn("13900000103")
        main = openMain()
        val secondRoom = openCharacter(main, 0)
        assertNotEquals(room.roomId, secondRoom.roomId)

        // The user-id event removes that user's rooms only; the next tap makes a new one.
        LiveEventBus.get(EventKeys.userIdChanged(), Int::class.javaObjectType).post(first.id.toInt())
        shadowOf(main.mainLooper).idle()
        val dao = DatabaseManager.getDao()
        assertNull(dao.findRoom(ChatCategory.KEY_CHAT_USER1.code, first.id.toString()))
        assertNull(dao.findRoom(ChatCategory.KEY_CHAT_USER2.code, first.id.toString()))
        assertNotNull(dao.findRoom(ChatCategory.KEY_CHAT_USER1.code, second.id.toString()))
        TestSupport.signIn("13900000102")
        // Signing back in as the first user makes a new room with a different id.
        assertNotEquals(room.roomId, openCharacter(openMain(), 0).roomId)
    }

    @Test
    fun hintFollowsTheRefreshedUserOnEachStart() {
        // The question bar (with its hint) shows for VIP or the test account, never the demo one.
        val phone = "13000000000"
        TestSupport.signIn(phone)
        // Quota 4 with level 1 shows the remaining count in the hint. Level 2 after a restart
        // shows the unlimited text instead.
        ApiServerStub.updateUser(phone) { it.aiChatNum = 4; it.maxLevelId = 1 }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val hint = main.findViewById<TextView>(R.id.tv_content)
        TestSupport.waitUntil { hint.text.toString() == "请输入您的问题(剩余4次)" }
        assertTrue(main.findViewById<View>(R.id.ll_send).isShown)

        // The question bar opens a chat of category SEARCH.
        main.findViewById<View>(R.id.ll_send).performClick()
        val search = shadowOf(main).nextStartedActivity.getSerializableExtra("key_data") as ChatParam
        assertEquals(ChatCategory.SEARCH.code, search.type)

        ApiServerStub.updateUser(phone) { it.maxLevelId = 2 }
        // The hint follows the user refreshed on each start, so a server change is only seen after
        // onStart runs again.
        restart(controller)
        TestSupport.waitUntil { hint.text.toString() == "请输入您的问题(无次数限制)" }

        // A plain user sees no question bar, a VIP does (the login reply carries the level).
        val plain = "13900000104"
        TestSupport.signIn(plain)
        assertFalse(openMain().findViewById<View>(R.id.ll_send).isShown)
        ApiServerStub.updateUser(plain) { it.maxLevelId = 2 }
        // Signing in again is needed because the level reaches the app in the login reply.
        TestSupport.signIn(plain)
        assertTrue(openMain().findViewById<View>(R.id.ll_send).isShown)

        // The demo account never sees it, VIP or not; the tips row always shows.
        val demo = "12188888888"
        TestSupport.signIn(demo)
        ApiServerStub.updateUser(demo) { it.maxLevelId = 2 }
        // The demo account stays without the question bar even when UserManager reports VIP.
        TestSupport.signIn(demo)
        assertTrue(UserManager.isVip())
        val demoMain = openMain()
        assertFalse(demoMain.findViewById<View>(R.id.ll_send).isShown)
        assertTrue(demoMain.findViewById<View>(R.id.ll_tips).isShown)
    }

    private fun openMain(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Leaves the screen and comes back to it: onStart runs again. */
    private fun restart(controller: ActivityController<MainActivity>) {
        // These calls take the activity through its full leave-and-return cycle, and idle() then
        // runs what onStart posted.
        controller.pause().stop().restart().start().resume()
        shadowOf(controller.get().mainLooper).idle()
    }

    /** The card at [position], scrolled into view as a user would. */
    private fun item(activity: Activity, list: Int, position: Int): View {
        val rv = activity.findViewById<RecyclerView>(list)
        rv.scrollToPosition(position)
        // scrollToPosition takes effect through posted work, and idling 20 ms runs it so the view
        // holder exists. Otherwise !! fails.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun texts(activity: Activity, list: Int, field: Int): List<String> {
        val rv = activity.findViewById<RecyclerView>(list)
        // Each position is scrolled into view before reading, so lists longer than the screen are
        // read whole.
        return (0 until rv.adapter!!.itemCount).map { item(activity, list, it).findViewById<TextView>(field).text.toString() }
    }

    private fun started(activity: Activity): Class<*>? =
        shadowOf(activity).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    /** Taps a character card and returns the chat it opens. */
    private fun openCharacter(main: Activity, position: Int): ChatParam {
        item(main, R.id.rv_search, position).performClick()
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(IMActivity::class.java.name, intent.component?.className)
        return intent.getSerializableExtra("key_data") as ChatParam
    }
}
