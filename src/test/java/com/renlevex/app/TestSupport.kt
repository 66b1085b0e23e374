package com.renlevex.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.common.KvStore
import app.core.AppContextHolder
import app.manager.UserManager
import app.network2.ServerApi
import app.task.AppTask
import com.renlevex.app.activities.login.LoginViewModel
import com.renlevex.app.db.database.AppDatabase
import com.renlevex.app.db.model.UserModel
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServerStub
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs the main looper while the app's background requests come back.
 */
object TestSupport {
    /** Each test: the stand-in up and the privacy dialog agreed before, the database closed after. */
    class AppRule : ExternalResource() {
        override fun before() {
            startServer()
            acceptPrivacy()
        }

        /** Requests still running would answer into the next test's app: let them finish here. */
        override fun after() {
            val executor = AppTask::class.java.getDeclaredField("executor").apply { isAccessible = true }
                .get(AppTask) as ThreadPoolExecutor
            waitUntil { executor.activeCount == 0 }
            closeDatabase()
        }
    }

    fun startServer() {
        ApiServerStub.start()
    }

    /** Signs a user in through the app's own login (SMS code from the stand-in), and returns it. */
    fun signIn(phone: String = "13800138000"): UserModel {
        var sent = false
        ServerApi.smsLogin(phone) { ok, _ -> sent = ok }
        waitUntil { sent }
        var done = false
        LoginViewModel().loginWithCode(phone, ApiServerStub.lastSmsCode(phone)!!) { ok, _ -> done = ok }
        waitUntil { done }
        return UserManager.getUser()!!
    }

    /** As if the user had agreed to the privacy dialog before. */
    fun acceptPrivacy() {
        KvStore(AppContextHolder.getContext()).put("key_privacy_accepted", true)
    }

    /** The database outlives a test's application: close it so the next test opens its own. */
    fun closeDatabase() {
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Clicks the shown view whose text is [text] (DialogX draws its dialogs into the activity). */
    fun clickText(activity: Activity, text: String) {
        val views = ArrayList<View>()
        activity.window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.first { it.isShown && (it as TextView).text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the app's latest toast (ToastUtils shows it in a custom view). */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.wenanxiezuo.app.R.id.tvMsg)?.text?.toString()
}
