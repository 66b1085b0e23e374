package com.renlevex.app

import app.core.AppContextHolder
import app.manager.AppConfigManager
import com.renlevex.app.activities.main.MainActivity
import com.renlevex.app.activities.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        TestSupport.startServer()
    }

    @Test
    fun splashFetchesConfigsThenOpensMainAfterThreeSeconds() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        TestSupport.waitUntil { AppConfigManager.getAppConfigByKey("key_warn_email") != null }
        // The two idles place the launch at the 3000 ms mark: nothing is started after 2900 ms,
        // and MainActivity is started once 100 ms more have run.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(welcome).peekNextStartedActivity())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun privacyAgreeIsStoredAndAskedOnce() {
        assertFalse(AppContextHolder.isPrivacyAccepted())
        assertEquals("", AppContextHolder.getDeviceId())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // clickText finds the dialog's button by its text because the dialog is drawn into the
        // activity's own window.
        TestSupport.clickText(main, "同意")
        assertTrue(AppContextHolder.isPrivacyAccepted())
        // Agreeing also sets the device id, which then reads as 40 uppercase hex characters.
        assertTrue(AppContextHolder.getDeviceId().matches(Regex("[0-9A-F]{40}")))
        assertFalse(main.isFinishing)
        // A second MainActivity must not ask again, so its window has no view with the decline
        // text.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val views = ArrayList<android.view.View>()
        again.window.decorView.findViewsWithText(views, "不同意", android.view.View.FIND_VIEWS_WITH_TEXT)
        assertTrue(views.isEmpty())
    }

    @Test
    fun privacyDeclineClosesMain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.clickText(main, "不同意")
        assertTrue(main.isFinishing)
        assertFalse(AppContextHolder.isPrivacyAccepted())
    }
}
