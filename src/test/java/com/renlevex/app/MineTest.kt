/*
 * Covers the Mine screen and what it leads to: feedback, logout, VIP, web pages and the update
 * dialog, all against ApiServerStub. Profile values are changed on the server with updateUser, and
 * reopened screens are checked for the refreshed text. withServerDown stops the server for a block
 * and restarts it on its old port through the "app.stub.port" system property, so the base URL the
 * app already holds still reaches it. latestVersion is shared stub state, so tearDown sets it back
 * to "1.0.0" after each test.
 */
package com.renlevex.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.common.KvStore
import app.common.UpdateDialogHelper
import app.core.AppContextHolder
import app.db.DatabaseManager
import app.db.entity.ChatRoom
import app.manager.AppConfigManager
import app.manager.UserManager
import app.network2.AppConstants
import app.ui.web.model.WebArgs
import com.hjq.bar.TitleBar
import com.renlevex.app.activities.main.MainActivity
import com.renlevex.app.activities.mine.FeedbackActivity
import com.renlevex.app.activities.mine.LogoutActivity
import com.renlevex.app.activities.mine.MineActivity
import com.renlevex.app.activities.mine.VipActivity
import com.renlevex.app.activities.web.WebActivity
import com.selladex.lib_base.utils.VersionModel
import com.wenanxiezuo.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ApiServerStub
import java.net.URI

/** Runs [block] while the stand-in is down, then brings it back on the same port. */
internal fun withServerDown(block: () -> Unit) {
    // The port comes from the URL start() returns, so it can be reused when the server comes back.
    val port = URI(ApiServerStub.start()).port
    ApiServerStub.stop()
    try {
        block()
    } finally {
        // The property is set only around this start() so the restart binds the old port. finally
        // brings the server back even when the block fails.
        System.setProperty("app.stub.port", port.toString())
        ApiServerStub.start()
        System.clearProperty("app.stub.port")
    }
}

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @get:Rule
    val app = TestSupport.AppRule()

    @After
    fun tearDown() {
        ApiServerStub.latestVersion = "1.0.0"
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun openMine() = Robolectric.buildActivity(MineActivity::class.java).setup().get()

    /**
     * The Intent return type is non-null, so a tap that starts nothing fails here rather than
     * later.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun mineCardShowsOfferAndFreeCountThenVipEndDate() {
        TestSupport.signIn("13900000701")
        val mine = openMine()
        TestSupport.waitUntil { mine.text(R.id.tv_vip_text) == "月度VIP" }
        // The phone is masked: first three digits, four stars, last three.
        assertEquals("139****701", mine.text(R.id.tv_phone))
        assertEquals("30天不限次数", mine.text(R.id.tv_vip_price))
        assertEquals("剩余免费次数：10次", mine.text(R.id.tv_free_num))
        assertEquals("1.0.0", mine.text(R.id.tv_version))

        // levelEndTime is in milliseconds. The card shows it as a yyyy-MM-dd day followed by 到期.
        ApiServerStub.updateUser("13900000701") { it.maxLevelId = 2; it.levelEndTime = 1893499200000 }
        val vip = openMine()
        TestSupport.waitUntil { vip.text(R.id.tv_vip_text) == "您已成为VIP" }
        assertEquals("2030-01-01到期", vip.text(R.id.tv_vip_price))
        // A VIP sees neither the pay button nor the free-count line.
        assertEquals(View.GONE, vip.findViewById<View>(R.id.tb_pay).visibility)
        assertEquals(View.GONE, vip.findViewById<View>(R.id.tv_free_num).visibility)
    }

    @Test
    fun mineRowsOpenTheirScreensAndSignOutClearsTheUser() {
        TestSupport.signIn("13900000702")
        AppConfigManager.fetchConfigs()
        // The internal-test row needs the configs loaded, so the test waits for key_inside_test
        // before tapping.
        TestSupport.waitUntil { AppConfigManager.getAppConfigByKey("key_inside_test") != null }
        val mine = openMine()
        mapOf(
            R.id.rl_feedback to FeedbackActivity::class.java, R.id.rl_logout to LogoutActivity::class.java,
            R.id.tb_pay to VipActivity::class.java, R.id.rl_user_xy to WebActivity::class.java,
        ).forEach { (id, screen) ->
            mine.findViewById<View>(id).performClick()
            assertEquals(screen.name, started(mine).component?.className)
        }
        mine.findViewById<View>(R.id.rl_test).performClick()
        val test = Robolectric.buildActivity(WebActivity::class.java, started(mine)).setup().get()
        val web = test.findViewById<WebView>(R.id.web_view)
        // The internal-test page is the base URL plus "/page/test". The title bar follows whatever
        // title the page reports through webChromeClient.
        assertEquals(AppConstants.instance.getBaseUrl() + "/page/test", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "内测体验")
        assertEquals("内测体验", test.findViewById<TitleBar>(R.id.titleBar).getTitle().toString())

        // Signing out clears the user and finishes the screen.
        mine.findViewById<View>(R.id.tb_out).performClick()
        assertNull(UserManager.getUser())
        assertTrue(mine.isFinishing)
    }

    @Test
    fun versionCheckShowsTheUpdateDialogOrAlreadyLatest() {
        TestSupport.signIn("13900000703")
        val mine = openMine()
        mine.findViewById<View>(R.id.rl_version).performClick()
        // The server's latestVersion equals the app's, so the check ends in the already-latest
        // toast.
        TestSupport.waitUntil { TestSupport.lastToast() == "已是最新版本!" }

        // A higher server version makes the same check show UpdateDialog, whose text holds both
        // versions.
        ApiServerStub.latestVersion = "1.0.1"
        mine.findViewById<View>(R.id.rl_version).performClick()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() is UpdateDialogHelper.UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_context).text.contains("1.0.0\n最新版本：1.0.1"))
        dialog.findViewById<View>(R.id.tv_web).performClick()
        assertEquals(ApiServerStub.start() + "/page/download", started(mine).dataString)
        dialog.findViewById<View>(R.id.tv_market).performClick()
        assertEquals("market://details?id=com.wenanxiezuo.app", started(mine).dataString)

        // Market only, web only; a forced update hides the close icon and cannot be cancelled.
        listOf(1 to false, 2 to true).forEach { (type, force) ->
            UpdateDialogHelper.showUpdateDialog(mine, VersionModel().apply { updateType = type; this.force = force })
            val shown = ShadowDialog.getLatestDialog()
            assertEquals(type == 2, shown.findViewById<View>(R.id.tv_web).visibility == View.VISIBLE)
            assertEquals(type == 1, shown.findViewById<View>(R.id.tv_market).visibility == View.VISIBLE)
            assertEquals(force, shown.findViewById<View>(R.id.iv_close).visibility == View.GONE)
            assertEquals(!force, shadowOf(shown).isCancelable)
        }
        // The result is positive when the second version is newer: at the second part, 0 is less
        // than 1.
        assertTrue(UpdateDialogHelper.compareVersions("1.0.9", "1.1.0") > 0)
        assertEquals(0, UpdateDialogHelper.compareVersions("1.0.0", "1.1"))
    }

    @Test
    fun feedbackShowsTheConfigLinesAlsoFromTheCacheWhenTheFetchFails() {
        AppConfigManager.fetchConfigs()
        val store = KvStore(AppContextHolder.getContext())
        // fetchConfigs stores the configs in KvStore under "key_app_config"; the wait ends once
        // that entry is written.
        TestSupport.waitUntil { !store.getString("key_app_config").isNullOrEmpty() }
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertEquals("feedback@example.com", feedback.text(R.id.tv_email))
        assertEquals("800012345", feedback.text(R.id.tv_qq))

        withServerDown {
            // As after a restart: nothing in memory, and the fetch fails.
            val list = AppConfigManager::class.java.getDeclaredField("appItemConfigs")
            (list.apply { isAccessible = true }.get(AppConfigManager) as ArrayList<*>).clear()
            AppConfigManager.fetchConfigs()
            // The sleep lets the failing fetch finish, and idle() runs whatever it posted before
            // the screen is built.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            val cached = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            assertEquals("800012345", cached.text(R.id.tv_qq))
        }
    }

    @Test
    fun agreementPageShowsItsTitleAndUrl() {
        val url = AppConstants.instance.getPrivacyUrl()
        val intent = Intent(AppContextHolder.getContext(), WebActivity::class.java)
            .putExtra("key_web_args", WebArgs(url, "隐私协议"))
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私协议", web.findViewById<TitleBar>(R.id.titleBar).getTitle().toString())
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun deleteAccountClearsTheUserAndItsRoomsThenOpensMain() {
        val user = TestSupport.signIn("13900000704")
        // A main screen is set up before deleting. MainScreenTest shows rooms are removed on the
        // user-id event while a main screen exists.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dao = DatabaseManager.getDao()
        dao.insertRoom(ChatRoom(type = 1, title = "t", userId = user.id.toString()))
        val logout = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        assertTrue(logout.findViewById<TextView>(R.id.tv_content).text.trim().startsWith("注销账号有以下风险："))
        val button = logout.findViewById<View>(R.id.tv_delete_account)
        // The delete button stays disabled until the agreement box is checked.
        assertFalse(button.isEnabled)
        logout.findViewById<View>(R.id.cbPrivacy).performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        // The deletion runs only after "确定注销" is tapped in the confirm dialog.
        TestSupport.clickText(logout, "确定注销")
        TestSupport.waitUntil { UserManager.getUser() == null }
        assertEquals("注销成功", TestSupport.lastToast())
        // The user's room is gone, and MainActivity is started.
        assertNull(dao.findRoom(1, user.id.toString()))
        assertEquals(MainActivity::class.java.name, started(logout).component?.className)
    }

    @Test
    fun deleteRefusedByTheServerShowsItsMessageAndKeepsTheUser() {
        // Sent without a token, the request is refused with "请先登录" (code 1, not a login expiry).
        UserManager.saveUser(TestSupport.signIn("13900000705").apply { token = null })
        val logout = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        logout.findViewById<View>(R.id.cbPrivacy).performClick()
        logout.findViewById<View>(R.id.tv_delete_account).performClick()
        TestSupport.clickText(logout, "确定注销")
        TestSupport.waitUntil { TestSupport.lastToast() == "请先登录" }
        assertNotNull(UserManager.getUser())
        assertNull(shadowOf(logout).nextStartedActivity)
    }
}
